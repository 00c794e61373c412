/*
 * Wraps the layout_item_lightbox layout and exposes its ImageView and TextView as final fields.
 * inflate creates the tree and delegates to bind. bind looks both views up in order, image first,
 * and builds an instance only when both exist. Otherwise it throws a NullPointerException carrying
 * the resource name of the first missing ID.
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

public final class LayoutItemLightboxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLayoutItemLightbox;

    @NonNull
    public final TextView tvLayoutItemLightbox;

    /**
     * Private, so the only way to get an instance is through bind's checks.
     */
    private LayoutItemLightboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLayoutItemLightbox, @NonNull TextView tvLayoutItemLightbox) {
        this.rootView = rootView;
        this.ivLayoutItemLightbox = ivLayoutItemLightbox;
        this.tvLayoutItemLightbox = tvLayoutItemLightbox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemLightboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemLightboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Forced detached inflate; the layout's own root is returned and attaching, if asked, is
        // done by addView below.
        View root = inflater.inflate(R.layout.layout_item_lightbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemLightboxBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.ivLayoutItemLightbox;
            ImageView ivLayoutItemLightbox = ViewBindings.findChildViewById(rootView, id);
            if (ivLayoutItemLightbox == null) {
                break missingId;
            }

            // Reached only if the image was found. If this lookup fails, id is
            // R.id.tvLayoutItemLightbox and the message ends in id/tvLayoutItemLightbox.
            id = R.id.tvLayoutItemLightbox;
            TextView tvLayoutItemLightbox = ViewBindings.findChildViewById(rootView, id);
            if (tvLayoutItemLightbox == null) {
                break missingId;
            }

            return new LayoutItemLightboxBinding((ConstraintLayout) rootView, ivLayoutItemLightbox,
                    tvLayoutItemLightbox);
        }
        // When both views are missing, this names the image ID, since its lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
