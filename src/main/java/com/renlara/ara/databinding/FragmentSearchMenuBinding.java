/*
 * Wraps the fragment_search_menu layout. inflate builds the tree and passes its root to bind. bind
 * finds the single required RecyclerView and returns it with the root in a new instance, or throws
 * a NullPointerException naming the ID when it is absent.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentSearchMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvSearchMenu;

    private FragmentSearchMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvSearchMenu) {
        this.rootView = rootView;
        this.rvSearchMenu = rvSearchMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching, so that the layout root, not parent, is what
        // reaches bind.
        View root = inflater.inflate(R.layout.fragment_search_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchMenuBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.rvSearchMenu;
            RecyclerView rvSearchMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchMenu == null) {
                break missingId;
            }

            // The root itself is only cast, so a root that is not a ConstraintLayout fails here
            // with ClassCastException.
            return new FragmentSearchMenuBinding((ConstraintLayout) rootView, rvSearchMenu);
        }
        // Only the rvSearchMenu lookup can break the block, so id here is always
        // R.id.rvSearchMenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
