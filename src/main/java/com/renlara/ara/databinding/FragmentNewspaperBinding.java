/*
 * Keeps typed references to the views of the fragment_newspaper layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes an already inflated root to bind directly.
 * bind looks up ten required child ids in a fixed order and builds the instance only when every
 * one is found; the first absent id ends the search with a NullPointerException that names it. The
 * root itself must be a ConstraintLayout, because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentNewspaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewspaperDowloadedEmpty;

  @NonNull
  public final ConstraintLayout clNewspaperDownloadedContent;

  @NonNull
  public final ConstraintLayout clNewspaperDownloadedTitle;

  @NonNull
  public final ImageView ivNewspaperDownloadedDelete;

  @NonNull
  public final RecyclerView rvNewspaper;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvNewspaperDowloadedSize;

  /**
   * Private, so instances come only from bind; the constructor stores its arguments without
   * checking them.
   */
  private FragmentNewspaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewspaperDowloadedEmpty,
      @NonNull ConstraintLayout clNewspaperDownloadedContent,
      @NonNull ConstraintLayout clNewspaperDownloadedTitle,
      @NonNull ImageView ivNewspaperDownloadedDelete, @NonNull RecyclerView rvNewspaper,
      @NonNull TextView textView10, @NonNull TextView textView4, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView tvNewspaperDowloadedSize) {
    this.rootView = rootView;
    this.clNewspaperDowloadedEmpty = clNewspaperDowloadedEmpty;
    this.clNewspaperDownloadedContent = clNewspaperDownloadedContent;
    this.clNewspaperDownloadedTitle = clNewspaperDownloadedTitle;
    this.ivNewspaperDownloadedDelete = ivNewspaperDownloadedDelete;
    this.rvNewspaper = rvNewspaper;
    this.textView10 = textView10;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvNewspaperDowloadedSize = tvNewspaperDowloadedSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewspaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false lets parent shape the root's layout params while
    // attaching waits for the next step; parent may be null only when attachToParent is false,
    // since addView on null throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_newspaper, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child view is missing the root is already in parent
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewspaperBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.clNewspaperDowloadedEmpty;
      // findChildViewById returns null instead of throwing when no child carries the id; assigning
      // its generic result to a typed local throws ClassCastException if the view found has
      // another type.
      ConstraintLayout clNewspaperDowloadedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clNewspaperDowloadedEmpty == null) {
        break missingId;
      }

      id = R.id.clNewspaperDownloadedContent;
      ConstraintLayout clNewspaperDownloadedContent = ViewBindings.findChildViewById(rootView, id);
      if (clNewspaperDownloadedContent == null) {
        break missingId;
      }

      id = R.id.clNewspaperDownloadedTitle;
      ConstraintLayout clNewspaperDownloadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (clNewspaperDownloadedTitle == null) {
        break missingId;
      }

      id = R.id.ivNewspaperDownloadedDelete;
      ImageView ivNewspaperDownloadedDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNewspaperDownloadedDelete == null) {
        break missingId;
      }

      id = R.id.rvNewspaper;
      RecyclerView rvNewspaper = ViewBindings.findChildViewById(rootView, id);
      if (rvNewspaper == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvNewspaperDowloadedSize;
      TextView tvNewspaperDowloadedSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNewspaperDowloadedSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even
      // after all ten children were found.
      return new FragmentNewspaperBinding((ConstraintLayout) rootView, clNewspaperDowloadedEmpty,
          clNewspaperDownloadedContent, clNewspaperDownloadedTitle, ivNewspaperDownloadedDelete,
          rvNewspaper, textView10, textView4, textView8, textView9, tvNewspaperDowloadedSize);
    }
    // Reached only by a break; getResourceName turns the integer id into its full resource name of
    // the form package:id/entry, for example one ending in :id/rvNewspaper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
