/*
 * Gives typed access to the app bar, toolbar and logo of the toolbar layout. inflate builds the
 * view tree unattached and adds it to the parent only when asked, then bind looks up the three
 * views by ID in a fixed order. The binding exists only when all three are found, and the first
 * missing one ends the lookup with a NullPointerException that names its resource.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.renlara.ara.R;

/**
 * Binds R.layout.toolbar: an AppBarLayout appBarLayout holding the Toolbar toolbar, which shows the
 * ImageView ivToolbarLogo. The root must be a ConstraintLayout, since an include id replaces the
 * root's own id.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView ivToolbarLogo;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so only bind creates instances, after each view has been found.
     */
    private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView ivToolbarLogo, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivToolbarLogo = ivToolbarLogo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards keeps the returned view the layout's own
        // root, which bind must receive, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.ivToolbarLogo;
            ImageView ivToolbarLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarLogo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the view passed to bind is not a
            // ConstraintLayout.
            return new ToolbarBinding((ConstraintLayout) rootView, appBarLayout, ivToolbarLogo,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
