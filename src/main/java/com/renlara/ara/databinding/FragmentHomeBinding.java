/*
 * Builds a typed holder for the fragment_home layout, made of a ConstraintLayout root plus a
 * FrameLayout, a BottomNavigationView and a plain View found by id. Both inflate overloads end in
 * bind, and bind is the sole caller of the private constructor, so any instance that exists holds
 * all three views. If a view is missing, no instance is made and a NullPointerException names the
 * first absent id.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHomeContainer;

  @NonNull
  public final BottomNavigationView homeNavView;

  @NonNull
  public final View vHomeSeparator;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHomeContainer, @NonNull BottomNavigationView homeNavView,
      @NonNull View vHomeSeparator) {
    this.rootView = rootView;
    this.flHomeContainer = flHomeContainer;
    this.homeNavView = homeNavView;
    this.vHomeSeparator = vHomeSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's XML layout params have no container to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attaching happens next only on request, so passing
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. With
    // flHomeContainer present and homeNavView absent, the error names homeNavView and
    // vHomeSeparator is never checked.
    missingId: {
      id = R.id.flHomeContainer;
      FrameLayout flHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flHomeContainer == null) {
        break missingId;
      }

      id = R.id.homeNavView;
      BottomNavigationView homeNavView = ViewBindings.findChildViewById(rootView, id);
      if (homeNavView == null) {
        break missingId;
      }

      id = R.id.vHomeSeparator;
      View vHomeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vHomeSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flHomeContainer, homeNavView,
          vHomeSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
