/*
 * Binds the fragment_search layout to typed references. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by ID in a fixed order and stores the root plus
 * seven children in final fields through the private constructor. Every instance comes from bind,
 * so a binding never exists with a missing child; the first absent ID ends the search with a
 * NullPointerException that names it.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Root of the inflated tree; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clSearchContent;

    @NonNull
    public final ConstraintLayout clSearchSubMenuTitle;

    @NonNull
    public final AutoCompleteTextView etSearch;

    @NonNull
    public final FrameLayout flSearchContainer;

    @NonNull
    public final ImageView ivSearchSubMenuBack;

    @NonNull
    public final TextView tvSearchSubMenuTitle;

    @NonNull
    public final View view;

    private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSearchContent, @NonNull ConstraintLayout clSearchSubMenuTitle,
            @NonNull AutoCompleteTextView etSearch, @NonNull FrameLayout flSearchContainer,
            @NonNull ImageView ivSearchSubMenuBack, @NonNull TextView tvSearchSubMenuTitle,
            @NonNull View view) {
        this.rootView = rootView;
        this.clSearchContent = clSearchContent;
        this.clSearchSubMenuTitle = clSearchSubMenuTitle;
        this.etSearch = etSearch;
        this.flSearchContainer = flSearchContainer;
        this.ivSearchSubMenuBack = ivSearchSubMenuBack;
        this.tvSearchSubMenuTitle = tvSearchSubMenuTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes get no container to turn them
        // into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the inflater returns the layout's own root rather than
        // parent; parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        // When attachToParent is true, parent must be non-null because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            // Setting id before each lookup is what lets the code after the block name the view
            // that was missing.
            id = R.id.clSearchContent;
            ConstraintLayout clSearchContent = ViewBindings.findChildViewById(rootView, id);
            if (clSearchContent == null) {
                break missingId;
            }

            id = R.id.clSearchSubMenuTitle;
            ConstraintLayout clSearchSubMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (clSearchSubMenuTitle == null) {
                break missingId;
            }

            id = R.id.etSearch;
            // findChildViewById is generic, so if the view with this ID is not an
            // AutoCompleteTextView, the assignment throws ClassCastException.
            AutoCompleteTextView etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.flSearchContainer;
            FrameLayout flSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (flSearchContainer == null) {
                break missingId;
            }

            id = R.id.ivSearchSubMenuBack;
            ImageView ivSearchSubMenuBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchSubMenuBack == null) {
                break missingId;
            }

            id = R.id.tvSearchSubMenuTitle;
            TextView tvSearchSubMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchSubMenuTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new FragmentSearchBinding((ConstraintLayout) rootView, clSearchContent,
                    clSearchSubMenuTitle, etSearch, flSearchContainer, ivSearchSubMenuBack,
                    tvSearchSubMenuTitle, view);
        }
        // Reached only by a break. For example, if both title containers are found but etSearch is
        // not, id is R.id.etSearch and the message ends in id/etSearch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
