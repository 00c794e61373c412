/*
 * Binds the fifteen required child views of the fragment_register_email layout, whose root is a
 * ScrollView: five TextInputLayout containers, five TextInputEditText fields, one ImageView and
 * four TextViews. A caller inflates the layout through an inflate overload, which hands the root
 * to bind, or calls bind on a root it already has. bind looks each id up in field order, stops at
 * the first that is absent and throws a NullPointerException naming it; only a complete set
 * reaches the constructor, after the root is cast to ScrollView.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRegisterEmailBinding implements ViewBinding {
  /**
   * Root of the layout, typed ScrollView to match the cast in bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as TextView, so the view with this id in the layout must be a TextView or a subclass
   * of it; any other type makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final TextView bRegisterEmail;

  /**
   * Each TextInputEditText below and its TextInputLayout are separate fields found by separate
   * ids; bind does not check that an edit field sits inside the matching layout.
   */
  @NonNull
  public final TextInputEditText etRegisterEmailBirthday;

  @NonNull
  public final TextInputEditText etRegisterEmailEmail;

  @NonNull
  public final TextInputEditText etRegisterEmailName;

  @NonNull
  public final TextInputEditText etRegisterEmailPassword;

  @NonNull
  public final TextInputEditText etRegisterEmailSurname;

  @NonNull
  public final ImageView ivRegisterEmailClose;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextInputLayout tilRegisterEmailBirthday;

  @NonNull
  public final TextInputLayout tilRegisterEmailEmail;

  @NonNull
  public final TextInputLayout tilRegisterEmailName;

  @NonNull
  public final TextInputLayout tilRegisterEmailPassword;

  @NonNull
  public final TextInputLayout tilRegisterEmailSurname;

  @NonNull
  public final TextView tvRegisterEmailTitle;

  /**
   * Sixteen parameters, the root followed by the views in field order; values are stored unchecked
   * because bind already rejected nulls.
   */
  private FragmentRegisterEmailBinding(@NonNull ScrollView rootView,
      @NonNull TextView bRegisterEmail, @NonNull TextInputEditText etRegisterEmailBirthday,
      @NonNull TextInputEditText etRegisterEmailEmail, @NonNull TextInputEditText etRegisterEmailName,
      @NonNull TextInputEditText etRegisterEmailPassword,
      @NonNull TextInputEditText etRegisterEmailSurname, @NonNull ImageView ivRegisterEmailClose,
      @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextInputLayout tilRegisterEmailBirthday, @NonNull TextInputLayout tilRegisterEmailEmail,
      @NonNull TextInputLayout tilRegisterEmailName, @NonNull TextInputLayout tilRegisterEmailPassword,
      @NonNull TextInputLayout tilRegisterEmailSurname, @NonNull TextView tvRegisterEmailTitle) {
    this.rootView = rootView;
    this.bRegisterEmail = bRegisterEmail;
    this.etRegisterEmailBirthday = etRegisterEmailBirthday;
    this.etRegisterEmailEmail = etRegisterEmailEmail;
    this.etRegisterEmailName = etRegisterEmailName;
    this.etRegisterEmailPassword = etRegisterEmailPassword;
    this.etRegisterEmailSurname = etRegisterEmailSurname;
    this.ivRegisterEmailClose = ivRegisterEmailClose;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tilRegisterEmailBirthday = tilRegisterEmailBirthday;
    this.tilRegisterEmailEmail = tilRegisterEmailEmail;
    this.tilRegisterEmailName = tilRegisterEmailName;
    this.tilRegisterEmailPassword = tilRegisterEmailPassword;
    this.tilRegisterEmailSurname = tilRegisterEmailSurname;
    this.tvRegisterEmailTitle = tvRegisterEmailTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ size attributes are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_email, parent, false);
    // Attaching happens before bind, so a missing child leaves the root already added to parent
    // when the exception is thrown; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterEmailBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.bRegisterEmail;
      // Returns null when no child of rootView carries the id, which is what each check below
      // tests.
      TextView bRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (bRegisterEmail == null) {
        break missingId;
      }

      id = R.id.etRegisterEmailBirthday;
      // All five edit fields are looked up before any TextInputLayout, so a missing edit field is
      // reported ahead of a missing layout whatever their order in the layout resource.
      TextInputEditText etRegisterEmailBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmailBirthday == null) {
        break missingId;
      }

      id = R.id.etRegisterEmailEmail;
      TextInputEditText etRegisterEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmailEmail == null) {
        break missingId;
      }

      id = R.id.etRegisterEmailName;
      TextInputEditText etRegisterEmailName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmailName == null) {
        break missingId;
      }

      id = R.id.etRegisterEmailPassword;
      TextInputEditText etRegisterEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmailPassword == null) {
        break missingId;
      }

      id = R.id.etRegisterEmailSurname;
      TextInputEditText etRegisterEmailSurname = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterEmailSurname == null) {
        break missingId;
      }

      id = R.id.ivRegisterEmailClose;
      ImageView ivRegisterEmailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterEmailClose == null) {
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

      id = R.id.tilRegisterEmailBirthday;
      TextInputLayout tilRegisterEmailBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmailBirthday == null) {
        break missingId;
      }

      id = R.id.tilRegisterEmailEmail;
      TextInputLayout tilRegisterEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmailEmail == null) {
        break missingId;
      }

      id = R.id.tilRegisterEmailName;
      TextInputLayout tilRegisterEmailName = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmailName == null) {
        break missingId;
      }

      id = R.id.tilRegisterEmailPassword;
      TextInputLayout tilRegisterEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmailPassword == null) {
        break missingId;
      }

      id = R.id.tilRegisterEmailSurname;
      TextInputLayout tilRegisterEmailSurname = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmailSurname == null) {
        break missingId;
      }

      id = R.id.tvRegisterEmailTitle;
      TextView tvRegisterEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterEmailTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView, even though all
      // fifteen children were found.
      return new FragmentRegisterEmailBinding((ScrollView) rootView, bRegisterEmail,
          etRegisterEmailBirthday, etRegisterEmailEmail, etRegisterEmailName, etRegisterEmailPassword,
          etRegisterEmailSurname, ivRegisterEmailClose, textView5, textView6, tilRegisterEmailBirthday,
          tilRegisterEmailEmail, tilRegisterEmailName, tilRegisterEmailPassword, tilRegisterEmailSurname,
          tvRegisterEmailTitle);
    }
    // id holds the failing lookup, and getResourceName turns it into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
