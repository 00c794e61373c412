/*
 * Binds the fragment_letter layout by taking an inflated or existing view tree and finding ten
 * children by id: three ImageViews, a SeekBar and six TextViews. It keeps them in public final
 * fields beside the ConstraintLayout root. All construction goes through bind, which stops at the
 * first id it cannot find and throws instead of returning a partial object. The fields are
 * assigned once and never change, so one binding always points at the tree it was built from.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentLetterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final SeekBar sbLetter;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvLetterBig;

  @NonNull
  public final TextView tvLetterMedium;

  @NonNull
  public final TextView tvLetterSampleText;

  @NonNull
  public final TextView tvLetterSmall;

  /**
   * Stores the references exactly as bind passes them, with no checks here, since the checks have
   * already run in bind.
   */
  private FragmentLetterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull SeekBar sbLetter,
      @NonNull TextView textView12, @NonNull TextView textView16, @NonNull TextView tvLetterBig,
      @NonNull TextView tvLetterMedium, @NonNull TextView tvLetterSampleText,
      @NonNull TextView tvLetterSmall) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.sbLetter = sbLetter;
    this.textView12 = textView12;
    this.textView16 = textView16;
    this.tvLetterBig = tvLetterBig;
    this.tvLetterMedium = tvLetterMedium;
    this.tvLetterSampleText = tvLetterSampleText;
    this.tvLetterSmall = tvLetterSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, so repeated calls give one object.
    return rootView;
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, so the caller must add
    // getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_letter, parent, false);
    if (attachToParent) {
      // Reached only when the flag is true, and parent must then be non-null or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten guarded lookups. The int id is declared outside the block so the code after it knows
    // which lookup failed. For example, a layout lacking sbLetter leaves the block with id equal
    // to R.id.sbLetter after the three ImageViews were found.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.sbLetter;
      SeekBar sbLetter = ViewBindings.findChildViewById(rootView, id);
      if (sbLetter == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tvLetterBig;
      TextView tvLetterBig = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterBig == null) {
        break missingId;
      }

      id = R.id.tvLetterMedium;
      TextView tvLetterMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterMedium == null) {
        break missingId;
      }

      id = R.id.tvLetterSampleText;
      TextView tvLetterSampleText = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterSampleText == null) {
        break missingId;
      }

      id = R.id.tvLetterSmall;
      TextView tvLetterSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterSmall == null) {
        break missingId;
      }

      return new FragmentLetterBinding((ConstraintLayout) rootView, imageView2, imageView3,
          imageView4, sbLetter, textView12, textView16, tvLetterBig, tvLetterMedium,
          tvLetterSampleText, tvLetterSmall);
    }
    // getResourceName yields the resource's full name, in the form package:id/sbLetter for the
    // example above, and throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
