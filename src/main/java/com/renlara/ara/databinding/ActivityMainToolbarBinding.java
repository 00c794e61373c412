/*
 * Gives typed access to the views of the main toolbar screen: inflate builds the view tree from
 * the layout and hands it to bind, which looks up the included toolbar by ID and wraps it in a
 * ToolbarBinding of its own. The binding is built once per inflated tree and holds the root and
 * that nested binding.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

/**
 * Binds R.layout.activity_main_toolbar. The root must be a ConstraintLayout that includes
 * R.layout.toolbar with ID toolbarActivity next to the navHostFragment container.
 */
public final class ActivityMainToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a View; the toolbar's own views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbarActivity;

    private ActivityMainToolbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding toolbarActivity) {
        this.rootView = rootView;
        this.toolbarActivity = toolbarActivity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and added by hand, so the parent still supplies
        // its layout params while the inflater returns the root itself, not the parent.
        View root = inflater.inflate(R.layout.activity_main_toolbar, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainToolbarBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.toolbarActivity;
            View toolbarActivity = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActivity == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbarActivity = ToolbarBinding.bind(toolbarActivity);

            return new ActivityMainToolbarBinding((ConstraintLayout) rootView,
                    binding_toolbarActivity);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
