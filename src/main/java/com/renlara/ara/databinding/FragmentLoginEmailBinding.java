/*
 * Maps the fragment_login_email layout onto eight typed fields under a ConstraintLayout root:
 * TextViews, two TextInputEditText views, two TextInputLayout views and an ImageView. Instances
 * come only from bind, reached directly or through either inflate overload, and bind refuses to
 * build one unless every one of the eight ids resolves. The fields are public and final, so
 * callers read views straight from the binding, while the root is reachable only through getRoot.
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

import com.renlara.ara.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so whatever view carries this id must be a TextView or a subclass, and
   * callers see only TextView methods.
   */
  @NonNull
  public final TextView bLoginEmail;

  @NonNull
  public final TextInputEditText etLoginEmailEmail;

  @NonNull
  public final TextInputEditText etLoginEmailPassword;

  @NonNull
  public final ImageView ivLoginEmailClose;

  /**
   * Looked up on its own by id, like etLoginEmailEmail, and the code does not check how the two
   * are nested.
   */
  @NonNull
  public final TextInputLayout tilLoginEmailEmail;

  @NonNull
  public final TextInputLayout tilLoginEmailPassword;

  @NonNull
  public final TextView tvLoginEmailPasswordForgotten;

  @NonNull
  public final TextView tvLoginEmailTitle;

  private FragmentLoginEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bLoginEmail, @NonNull TextInputEditText etLoginEmailEmail,
      @NonNull TextInputEditText etLoginEmailPassword, @NonNull ImageView ivLoginEmailClose,
      @NonNull TextInputLayout tilLoginEmailEmail, @NonNull TextInputLayout tilLoginEmailPassword,
      @NonNull TextView tvLoginEmailPasswordForgotten, @NonNull TextView tvLoginEmailTitle) {
    this.rootView = rootView;
    this.bLoginEmail = bLoginEmail;
    this.etLoginEmailEmail = etLoginEmailEmail;
    this.etLoginEmailPassword = etLoginEmailPassword;
    this.ivLoginEmailClose = ivLoginEmailClose;
    this.tilLoginEmailEmail = tilLoginEmailEmail;
    this.tilLoginEmailPassword = tilLoginEmailPassword;
    this.tvLoginEmailPasswordForgotten = tvLoginEmailPasswordForgotten;
    this.tvLoginEmailTitle = tvLoginEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so both inflate paths share one body.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here regardless of attachToParent. Attaching is left to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, in the order bLoginEmail, etLoginEmailEmail and so on.
    // If both password views are absent, the error reports etLoginEmailPassword, because it is
    // checked before tilLoginEmailPassword.
    missingId: {
      id = R.id.bLoginEmail;
      TextView bLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (bLoginEmail == null) {
        break missingId;
      }

      id = R.id.etLoginEmailEmail;
      // The variable's type fixes the generic result of findChildViewById, so a mismatched view
      // type fails here with ClassCastException rather than returning null.
      TextInputEditText etLoginEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmailEmail == null) {
        break missingId;
      }

      id = R.id.etLoginEmailPassword;
      TextInputEditText etLoginEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmailPassword == null) {
        break missingId;
      }

      id = R.id.ivLoginEmailClose;
      ImageView ivLoginEmailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginEmailClose == null) {
        break missingId;
      }

      id = R.id.tilLoginEmailEmail;
      TextInputLayout tilLoginEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginEmailEmail == null) {
        break missingId;
      }

      id = R.id.tilLoginEmailPassword;
      TextInputLayout tilLoginEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginEmailPassword == null) {
        break missingId;
      }

      id = R.id.tvLoginEmailPasswordForgotten;
      TextView tvLoginEmailPasswordForgotten = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmailPasswordForgotten == null) {
        break missingId;
      }

      id = R.id.tvLoginEmailTitle;
      TextView tvLoginEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginEmailTitle == null) {
        break missingId;
      }

      return new FragmentLoginEmailBinding((ConstraintLayout) rootView, bLoginEmail,
          etLoginEmailEmail, etLoginEmailPassword, ivLoginEmailClose, tilLoginEmailEmail,
          tilLoginEmailPassword, tvLoginEmailPasswordForgotten, tvLoginEmailTitle);
    }
    // Builds the message from the resource name of the failed id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
