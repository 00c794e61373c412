/*
 * Gives typed access to fourteen views of the fragment_login_social layout, whose root is a
 * ScrollView rather than a ConstraintLayout, so getRoot is declared to return ScrollView. inflate
 * creates the view tree and defers to bind. bind looks up each child by id in field order and
 * constructs the binding only when every lookup succeeds. The first failed lookup ends the search
 * and is reported by resource name in a NullPointerException, so no binding with a null field is
 * ever returned.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginSocialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bLoginSocialEmail;

  @NonNull
  public final TextView bLoginSocialFacebook;

  @NonNull
  public final TextView bLoginSocialGoogle;

  /**
   * Typed as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View bgProgress;

  @NonNull
  public final TextInputEditText etLoginSocialEmail;

  @NonNull
  public final ImageView ivLoginSocialClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * Declared as View despite the name, so only View members are available without a cast, and the
   * same holds for textView3.
   */
  @NonNull
  public final View textView2;

  @NonNull
  public final View textView3;

  @NonNull
  public final TextInputLayout tilLoginSocialEmail;

  @NonNull
  public final TextView tvLoginSocialDescription;

  @NonNull
  public final TextView tvLoginSocialPrivacy;

  @NonNull
  public final TextView tvLoginSocialTitle;

  /**
   * Stores fourteen views plus the root unchanged. Arguments are positional and several share the
   * TextView type, so their order must match the order bind passes them in.
   */
  private FragmentLoginSocialBinding(@NonNull ScrollView rootView, @NonNull TextView bLoginSocialEmail,
      @NonNull TextView bLoginSocialFacebook, @NonNull TextView bLoginSocialGoogle,
      @NonNull View bgProgress, @NonNull TextInputEditText etLoginSocialEmail,
      @NonNull ImageView ivLoginSocialClose, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull View textView2, @NonNull View textView3,
      @NonNull TextInputLayout tilLoginSocialEmail, @NonNull TextView tvLoginSocialDescription,
      @NonNull TextView tvLoginSocialPrivacy, @NonNull TextView tvLoginSocialTitle) {
    this.rootView = rootView;
    this.bLoginSocialEmail = bLoginSocialEmail;
    this.bLoginSocialFacebook = bLoginSocialFacebook;
    this.bLoginSocialGoogle = bLoginSocialGoogle;
    this.bgProgress = bgProgress;
    this.etLoginSocialEmail = etLoginSocialEmail;
    this.ivLoginSocialClose = ivLoginSocialClose;
    this.progressBar = progressBar;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tilLoginSocialEmail = tilLoginSocialEmail;
    this.tvLoginSocialDescription = tvLoginSocialDescription;
    this.tvLoginSocialPrivacy = tvLoginSocialPrivacy;
    this.tvLoginSocialTitle = tvLoginSocialTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Covariant return, so callers get a ScrollView without casting.
    return rootView;
  }

  @NonNull
  public static FragmentLoginSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSocialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if progressBar is absent, the first six lookups succeed and id becomes
    // R.id.progressBar. The break then skips the remaining seven lookups and the return, and the
    // throw below names progressBar.
    missingId: {
      id = R.id.bLoginSocialEmail;
      TextView bLoginSocialEmail = ViewBindings.findChildViewById(rootView, id);
      if (bLoginSocialEmail == null) {
        break missingId;
      }

      id = R.id.bLoginSocialFacebook;
      TextView bLoginSocialFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bLoginSocialFacebook == null) {
        break missingId;
      }

      id = R.id.bLoginSocialGoogle;
      TextView bLoginSocialGoogle = ViewBindings.findChildViewById(rootView, id);
      if (bLoginSocialGoogle == null) {
        break missingId;
      }

      id = R.id.bgProgress;
      View bgProgress = ViewBindings.findChildViewById(rootView, id);
      if (bgProgress == null) {
        break missingId;
      }

      id = R.id.etLoginSocialEmail;
      TextInputEditText etLoginSocialEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginSocialEmail == null) {
        break missingId;
      }

      id = R.id.ivLoginSocialClose;
      ImageView ivLoginSocialClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginSocialClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The result is cast to ProgressBar through the variable's type, so a different view class
      // under this id throws ClassCastException instead of breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      // Only null is rejected here, and with the View type any widget under this id passes.
      View textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      View textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tilLoginSocialEmail;
      TextInputLayout tilLoginSocialEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilLoginSocialEmail == null) {
        break missingId;
      }

      id = R.id.tvLoginSocialDescription;
      TextView tvLoginSocialDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSocialDescription == null) {
        break missingId;
      }

      id = R.id.tvLoginSocialPrivacy;
      TextView tvLoginSocialPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSocialPrivacy == null) {
        break missingId;
      }

      id = R.id.tvLoginSocialTitle;
      TextView tvLoginSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSocialTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView to match the field, so a layout whose root is another class
      // throws ClassCastException.
      return new FragmentLoginSocialBinding((ScrollView) rootView, bLoginSocialEmail,
          bLoginSocialFacebook, bLoginSocialGoogle, bgProgress, etLoginSocialEmail,
          ivLoginSocialClose, progressBar, textView, textView2, textView3, tilLoginSocialEmail,
          tvLoginSocialDescription, tvLoginSocialPrivacy, tvLoginSocialTitle);
    }
    // The id here is always one of the R.id values assigned above, so the name comes back in the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
