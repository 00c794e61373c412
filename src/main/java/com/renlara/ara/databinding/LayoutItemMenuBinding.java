/*
 * Gives typed access to the layout_item_menu views: three plain View children, an ImageView, a
 * FrameLayout and two TextViews, plus the ConstraintLayout root. The root is exposed twice,
 * privately as rootView_ for getRoot and publicly as rootView. Both fields hold the very same
 * object, because bind derives each by casting its argument. inflate builds the tree and passes
 * its root to bind, which checks the seven child IDs in order and throws a NullPointerException
 * naming the first missing one.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class LayoutItemMenuBinding implements ViewBinding {
    /**
     * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
     * refers to the same object.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View bottomPadding;

    @NonNull
    public final ImageView ivLayoutItemMenuNext;

    /**
     * Public alias of the root, obtained in bind by a cast rather than an ID lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final FrameLayout tvLayoutBackgroundMenu;

    @NonNull
    public final TextView tvLayoutItemMenu;

    @NonNull
    public final TextView tvLayoutSectionMenu;

    /**
     * The first and fifth arguments are both the root. Their positions must match the call in
     * bind, because both share the ConstraintLayout type and a swap would still compile.
     */
    private LayoutItemMenuBinding(@NonNull ConstraintLayout rootView_, @NonNull View bottomDivider,
            @NonNull View bottomPadding, @NonNull ImageView ivLayoutItemMenuNext,
            @NonNull ConstraintLayout rootView, @NonNull View topDivider,
            @NonNull FrameLayout tvLayoutBackgroundMenu, @NonNull TextView tvLayoutItemMenu,
            @NonNull TextView tvLayoutSectionMenu) {
        this.rootView_ = rootView_;
        this.bottomDivider = bottomDivider;
        this.bottomPadding = bottomPadding;
        this.ivLayoutItemMenuNext = ivLayoutItemMenuNext;
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.tvLayoutBackgroundMenu = tvLayoutBackgroundMenu;
        this.tvLayoutItemMenu = tvLayoutItemMenu;
        this.tvLayoutSectionMenu = tvLayoutSectionMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate keeps root as the layout's own root, so bind sees the ConstraintLayout
        // rather than parent.
        View root = inflater.inflate(R.layout.layout_item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemMenuBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.bottomPadding;
            View bottomPadding = ViewBindings.findChildViewById(rootView, id);
            if (bottomPadding == null) {
                break missingId;
            }

            id = R.id.ivLayoutItemMenuNext;
            ImageView ivLayoutItemMenuNext = ViewBindings.findChildViewById(rootView, id);
            if (ivLayoutItemMenuNext == null) {
                break missingId;
            }

            // The root is taken by cast rather than looked up by ID. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the first three lookups
            // succeed and before topDivider is searched.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.tvLayoutBackgroundMenu;
            FrameLayout tvLayoutBackgroundMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutBackgroundMenu == null) {
                break missingId;
            }

            id = R.id.tvLayoutItemMenu;
            TextView tvLayoutItemMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutItemMenu == null) {
                break missingId;
            }

            id = R.id.tvLayoutSectionMenu;
            TextView tvLayoutSectionMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutSectionMenu == null) {
                break missingId;
            }

            // Passes the cast argument as rootView_ and rootLayout as rootView; both are one and
            // the same instance.
            return new LayoutItemMenuBinding((ConstraintLayout) rootView, bottomDivider,
                    bottomPadding, ivLayoutItemMenuNext, rootLayout, topDivider,
                    tvLayoutBackgroundMenu, tvLayoutItemMenu, tvLayoutSectionMenu);
        }
        // For example, with bottomDivider and bottomPadding found but ivLayoutItemMenuNext
        // missing, id is R.id.ivLayoutItemMenuNext and the message ends in
        // id/ivLayoutItemMenuNext.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
