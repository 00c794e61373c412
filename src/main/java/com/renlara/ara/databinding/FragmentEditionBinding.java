/*
 * Gives typed access to the three views of the edition screen. Both inflate overloads end in bind,
 * which looks up each view by ID under the root and builds the binding only once all three are
 * found; otherwise it throws NullPointerException naming the missing resource.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

/**
 * Binds R.layout.fragment_edition: the RecyclerView rvEditionList of editions under the TextViews
 * tvEditionTitle and tvEditionSubtitle.
 */
public final class FragmentEditionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvEditionList;

    @NonNull
    public final TextView tvEditionSubtitle;

    @NonNull
    public final TextView tvEditionTitle;

    private FragmentEditionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvEditionList, @NonNull TextView tvEditionSubtitle,
            @NonNull TextView tvEditionTitle) {
        this.rootView = rootView;
        this.rvEditionList = rvEditionList;
        this.tvEditionSubtitle = tvEditionSubtitle;
        this.tvEditionTitle = tvEditionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated with no layout params, so its layout_width and
        // layout_height attributes go unused until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            // Lookups run in the order rvEditionList, tvEditionSubtitle, tvEditionTitle; with both
            // text views absent, the message names tvEditionSubtitle because the first break
            // happens there.
            id = R.id.rvEditionList;
            RecyclerView rvEditionList = ViewBindings.findChildViewById(rootView, id);
            if (rvEditionList == null) {
                break missingId;
            }

            id = R.id.tvEditionSubtitle;
            TextView tvEditionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditionSubtitle == null) {
                break missingId;
            }

            id = R.id.tvEditionTitle;
            TextView tvEditionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEditionTitle == null) {
                break missingId;
            }

            // The cast expects the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all three views were found.
            return new FragmentEditionBinding((ConstraintLayout) rootView, rvEditionList,
                    tvEditionSubtitle, tvEditionTitle);
        }
        // getResourceName gives the name in package:type/entry form, ending in id/tvEditionTitle
        // when that view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
