/*
 * Gives typed access to the four views of one saved-newspaper row. Both inflate overloads build
 * the layout without attaching it, add it to the parent only when asked, and hand the root to
 * bind. bind looks each view up by ID in a fixed order and builds the binding only when all four
 * are found. A missing view ends the lookup with a NullPointerException naming that view's
 * resource, so a layout that drops or renames one of these IDs fails when it is bound rather than
 * when the view is first used.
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

/**
 * Binds R.layout.layout_item_newspaper: a saved newspaper's cover ivLayoutItemNewspaper, its delete
 * icon ivLayoutItemNewspaperDelete, and the TextViews tvLayoutItemNewspaperTitle (date) and
 * tvLayoutItemNewspaperSubtitle (title).
 */
public final class LayoutItemNewspaperBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it, and getRoot hands it out with
     * that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLayoutItemNewspaper;

    @NonNull
    public final ImageView ivLayoutItemNewspaperDelete;

    @NonNull
    public final TextView tvLayoutItemNewspaperSubtitle;

    @NonNull
    public final TextView tvLayoutItemNewspaperTitle;

    /**
     * Private, so instances come only from bind, which has already checked that none of the four
     * views is null.
     */
    private LayoutItemNewspaperBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLayoutItemNewspaper,
            @NonNull ImageView ivLayoutItemNewspaperDelete,
            @NonNull TextView tvLayoutItemNewspaperSubtitle,
            @NonNull TextView tvLayoutItemNewspaperTitle) {
        this.rootView = rootView;
        this.ivLayoutItemNewspaper = ivLayoutItemNewspaper;
        this.ivLayoutItemNewspaperDelete = ivLayoutItemNewspaperDelete;
        this.tvLayoutItemNewspaperSubtitle = tvLayoutItemNewspaperSubtitle;
        this.tvLayoutItemNewspaperTitle = tvLayoutItemNewspaperTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root have no parent to build layout
        // params from, so they are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemNewspaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards lets the parent supply layout params
        // while still returning the inflated root itself. With true, inflate would return the
        // parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.layout_item_newspaper, parent, false);
        if (attachToParent) {
            // parent is @Nullable, so asking to attach while passing a null parent throws a
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemNewspaperBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.ivLayoutItemNewspaper;
            ImageView ivLayoutItemNewspaper = ViewBindings.findChildViewById(rootView, id);
            if (ivLayoutItemNewspaper == null) {
                break missingId;
            }

            id = R.id.ivLayoutItemNewspaperDelete;
            ImageView ivLayoutItemNewspaperDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivLayoutItemNewspaperDelete == null) {
                break missingId;
            }

            id = R.id.tvLayoutItemNewspaperSubtitle;
            TextView tvLayoutItemNewspaperSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutItemNewspaperSubtitle == null) {
                break missingId;
            }

            id = R.id.tvLayoutItemNewspaperTitle;
            TextView tvLayoutItemNewspaperTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutItemNewspaperTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when all four
            // IDs were found under it.
            return new LayoutItemNewspaperBinding((ConstraintLayout) rootView,
                    ivLayoutItemNewspaper, ivLayoutItemNewspaperDelete,
                    tvLayoutItemNewspaperSubtitle, tvLayoutItemNewspaperTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message,
        // and it runs only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
