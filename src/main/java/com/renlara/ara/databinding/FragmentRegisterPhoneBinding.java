/*
 * Binds the eleven required child views of the fragment_register_phone layout under a ScrollView
 * root: six TextViews, a Button, an ImageView, a VideoView, a TextInputEditText and a
 * TextInputLayout. The inflate overloads inflate the layout and pass its root to bind, which
 * callers may also use on a root they inflated themselves. bind checks each id in field order,
 * breaks out at the first missing one to throw a NullPointerException naming it, and otherwise
 * casts the root to ScrollView and builds the instance.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRegisterPhoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared TextView while bRegisterPhoneVideoStart is a Button; if the layout gives either id a
   * view of another type, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView bRegisterPhone;

  @NonNull
  public final Button bRegisterPhoneVideoStart;

  @NonNull
  public final TextInputEditText etRegisterPhone;

  @NonNull
  public final ImageView ivRegisterPhone;

  /**
   * textView5 and textView6 use the same R.id constants as the email binding, but lookups are
   * scoped to this root, so each binding finds only its own views.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextInputLayout tilRegisterPhone;

  @NonNull
  public final TextView tvRegisterPhoneMoreLater;

  @NonNull
  public final TextView tvRegisterPhoneTitle;

  /**
   * The VideoView is looked up last, so it is checked only after all ten other children were
   * found.
   */
  @NonNull
  public final VideoView vvRegisterPhone;

  /**
   * Twelve parameters, the root then the eleven views in field order; stored unchecked because
   * only bind calls this.
   */
  private FragmentRegisterPhoneBinding(@NonNull ScrollView rootView, @NonNull TextView bRegisterPhone,
      @NonNull Button bRegisterPhoneVideoStart, @NonNull TextInputEditText etRegisterPhone,
      @NonNull ImageView ivRegisterPhone, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextInputLayout tilRegisterPhone,
      @NonNull TextView tvRegisterPhoneMoreLater, @NonNull TextView tvRegisterPhoneTitle,
      @NonNull VideoView vvRegisterPhone) {
    this.rootView = rootView;
    this.bRegisterPhone = bRegisterPhone;
    this.bRegisterPhoneVideoStart = bRegisterPhoneVideoStart;
    this.etRegisterPhone = etRegisterPhone;
    this.ivRegisterPhone = ivRegisterPhone;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tilRegisterPhone = tilRegisterPhone;
    this.tvRegisterPhoneMoreLater = tvRegisterPhoneMoreLater;
    this.tvRegisterPhoneTitle = tvRegisterPhoneTitle;
    this.vvRegisterPhone = vvRegisterPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ size attributes are dropped and nothing is attached; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_phone, parent, false);
    // parent must be non-null here, and the root is attached before bind runs, so it stays in
    // parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.bRegisterPhone;
      TextView bRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (bRegisterPhone == null) {
        break missingId;
      }

      id = R.id.bRegisterPhoneVideoStart;
      Button bRegisterPhoneVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (bRegisterPhoneVideoStart == null) {
        break missingId;
      }

      id = R.id.etRegisterPhone;
      TextInputEditText etRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPhone == null) {
        break missingId;
      }

      id = R.id.ivRegisterPhone;
      ImageView ivRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterPhone == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tilRegisterPhone;
      TextInputLayout tilRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterPhone == null) {
        break missingId;
      }

      id = R.id.tvRegisterPhoneMoreLater;
      TextView tvRegisterPhoneMoreLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterPhoneMoreLater == null) {
        break missingId;
      }

      id = R.id.tvRegisterPhoneTitle;
      TextView tvRegisterPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterPhoneTitle == null) {
        break missingId;
      }

      id = R.id.vvRegisterPhone;
      VideoView vvRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (vvRegisterPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new FragmentRegisterPhoneBinding((ScrollView) rootView, bRegisterPhone,
          bRegisterPhoneVideoStart, etRegisterPhone, ivRegisterPhone, textView5, textView6, textView7,
          tilRegisterPhone, tvRegisterPhoneMoreLater, tvRegisterPhoneTitle, vvRegisterPhone);
    }
    // getResourceName gives the full name, package then :id/ then the entry, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
