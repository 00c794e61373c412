/*
 * Wraps the layout_item_edition layout, a ConstraintLayout root with one required TextView.
 * inflate builds the tree and calls bind. bind looks up tvLayoutItemEdition and either returns a
 * binding holding both views or throws a NullPointerException naming the missing ID.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class LayoutItemEditionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLayoutItemEdition;

    private LayoutItemEditionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvLayoutItemEdition) {
        this.rootView = rootView;
        this.tvLayoutItemEdition = tvLayoutItemEdition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemEditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemEditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout's own root reaches bind. A true attachToParent then adds
        // it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.layout_item_edition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemEditionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.tvLayoutItemEdition;
            TextView tvLayoutItemEdition = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutItemEdition == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new LayoutItemEditionBinding((ConstraintLayout) rootView, tvLayoutItemEdition);
        }
        // Only one lookup can fail, so id is always R.id.tvLayoutItemEdition here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
