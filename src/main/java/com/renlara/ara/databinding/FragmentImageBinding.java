/*
 * Wraps the fragment_image layout in an object whose fields give direct, typed access to a
 * PhotoView, an ImageView, a LottieAnimationView and a TextView under a ConstraintLayout root.
 * Callers either inflate, which creates the view tree and hands it to bind, or call bind on a tree
 * they already have. Either way, bind checks every view before building the instance.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renlara.ara.R;
import com.renlara.ara.ui.photoview.PhotoView;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  @NonNull
  public final ImageView ivImageClose;

  @NonNull
  public final LottieAnimationView lottieImage;

  @NonNull
  public final TextView tvImageDescription;

  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView ivImage,
      @NonNull ImageView ivImageClose, @NonNull LottieAnimationView lottieImage,
      @NonNull TextView tvImageDescription) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageClose = ivImageClose;
    this.lottieImage = lottieImage;
    this.tvImageDescription = tvImageDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the inflated root itself, and the optional
    // addView below is what actually attaches it.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declared order. If lottieImage is absent, id is R.id.lottieImage when the
    // block is left, and tvImageDescription is not looked up.
    missingId: {
      id = R.id.ivImage;
      // findChildViewById is generic, so the type comes from this variable, and a view with this
      // id that is not a PhotoView fails with ClassCastException here.
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageClose;
      ImageView ivImageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivImageClose == null) {
        break missingId;
      }

      id = R.id.lottieImage;
      LottieAnimationView lottieImage = ViewBindings.findChildViewById(rootView, id);
      if (lottieImage == null) {
        break missingId;
      }

      id = R.id.tvImageDescription;
      TextView tvImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvImageDescription == null) {
        break missingId;
      }

      return new FragmentImageBinding((ConstraintLayout) rootView, ivImage, ivImageClose,
          lottieImage, tvImageDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
