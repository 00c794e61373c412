/*
 * Holds typed references into the fragment_lightbox layout: a Button, an ImageView, a RecyclerView
 * and a TextView under a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind resolves each view by id in field order, and either returns a complete binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentLightboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bLightBox;

  @NonNull
  public final ImageView ivLightBoxCancel;

  /**
   * Only the view itself is bound, and no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView rvLightBox;

  @NonNull
  public final TextView tvLightBoxTitle;

  private FragmentLightboxBinding(@NonNull ConstraintLayout rootView, @NonNull Button bLightBox,
      @NonNull ImageView ivLightBoxCancel, @NonNull RecyclerView rvLightBox,
      @NonNull TextView tvLightBoxTitle) {
    this.rootView = rootView;
    this.bLightBox = bLightBox;
    this.ivLightBoxCancel = ivLightBoxCancel;
    this.rvLightBox = rvLightBox;
    this.tvLightBoxTitle = tvLightBoxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the root take layout params suited to that parent even when it is not
    // attached.
    View root = inflater.inflate(R.layout.fragment_lightbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, so control reaches the throw below only when
    // some lookup came back null.
    missingId: {
      id = R.id.bLightBox;
      Button bLightBox = ViewBindings.findChildViewById(rootView, id);
      if (bLightBox == null) {
        break missingId;
      }

      id = R.id.ivLightBoxCancel;
      ImageView ivLightBoxCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLightBoxCancel == null) {
        break missingId;
      }

      id = R.id.rvLightBox;
      RecyclerView rvLightBox = ViewBindings.findChildViewById(rootView, id);
      if (rvLightBox == null) {
        break missingId;
      }

      id = R.id.tvLightBoxTitle;
      TextView tvLightBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightBoxTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast, so a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentLightboxBinding((ConstraintLayout) rootView, bLightBox, ivLightBoxCancel,
          rvLightBox, tvLightBoxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
