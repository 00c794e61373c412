/*
 * Gives typed access to the ten views of the shared message screen. inflate builds the tree from
 * the layout and passes it to bind, which looks each view up by ID under the root, one after
 * another in alphabetical order of their IDs. Only when all ten are found does it build the
 * binding; the first missing one ends the lookup with a NullPointerException naming that ID. Every
 * field is therefore set and non-null once the binding exists.
 */
package com.renlara.ara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.renlara.ara.R;

/**
 * Binds R.layout.fragment_generic_message, shared by the message screens: icon, title,
 * description, an optional input (tilGenericMessageInput holding etGenericMessageInput), two
 * buttons, a bottom text link, a close icon and a loading animation.
 */
public final class FragmentGenericMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bGenericMessageBottom;

    @NonNull
    public final Button bGenericMessageTop;

    /**
     * Looked up by its own ID from the root, not through tilGenericMessageInput, so the binding
     * does not check that it sits inside that layout.
     */
    @NonNull
    public final TextInputEditText etGenericMessageInput;

    @NonNull
    public final ImageView ivGenericMessageClose;

    @NonNull
    public final ImageView ivGenericMessageIcon;

    /**
     * Typed as Lottie's view, so the layout must use LottieAnimationView or a subclass under this
     * ID.
     */
    @NonNull
    public final LottieAnimationView lottieGenericMessageLoading;

    @NonNull
    public final TextInputLayout tilGenericMessageInput;

    @NonNull
    public final TextView tvGenericMessageBottom;

    @NonNull
    public final TextView tvGenericMessageDescription;

    @NonNull
    public final TextView tvGenericMessageTitle;

    private FragmentGenericMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button bGenericMessageBottom, @NonNull Button bGenericMessageTop,
            @NonNull TextInputEditText etGenericMessageInput,
            @NonNull ImageView ivGenericMessageClose, @NonNull ImageView ivGenericMessageIcon,
            @NonNull LottieAnimationView lottieGenericMessageLoading,
            @NonNull TextInputLayout tilGenericMessageInput,
            @NonNull TextView tvGenericMessageBottom,
            @NonNull TextView tvGenericMessageDescription,
            @NonNull TextView tvGenericMessageTitle) {
        this.rootView = rootView;
        this.bGenericMessageBottom = bGenericMessageBottom;
        this.bGenericMessageTop = bGenericMessageTop;
        this.etGenericMessageInput = etGenericMessageInput;
        this.ivGenericMessageClose = ivGenericMessageClose;
        this.ivGenericMessageIcon = ivGenericMessageIcon;
        this.lottieGenericMessageLoading = lottieGenericMessageLoading;
        this.tilGenericMessageInput = tilGenericMessageInput;
        this.tvGenericMessageBottom = tvGenericMessageBottom;
        this.tvGenericMessageDescription = tvGenericMessageDescription;
        this.tvGenericMessageTitle = tvGenericMessageTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGenericMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGenericMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done separately
        // so the returned root is the layout's own ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_generic_message, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGenericMessageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            id = R.id.bGenericMessageBottom;
            // findChildViewById is generic, so a view of another class under this ID fails with
            // ClassCastException at this assignment, not with the missing-view message.
            Button bGenericMessageBottom = ViewBindings.findChildViewById(rootView, id);
            if (bGenericMessageBottom == null) {
                break missingId;
            }

            id = R.id.bGenericMessageTop;
            Button bGenericMessageTop = ViewBindings.findChildViewById(rootView, id);
            if (bGenericMessageTop == null) {
                break missingId;
            }

            // The input views are required even on screens that hide them: if the layout drops
            // them, bind throws instead of leaving the field null.
            id = R.id.etGenericMessageInput;
            TextInputEditText etGenericMessageInput = ViewBindings.findChildViewById(rootView, id);
            if (etGenericMessageInput == null) {
                break missingId;
            }

            id = R.id.ivGenericMessageClose;
            ImageView ivGenericMessageClose = ViewBindings.findChildViewById(rootView, id);
            if (ivGenericMessageClose == null) {
                break missingId;
            }

            id = R.id.ivGenericMessageIcon;
            ImageView ivGenericMessageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGenericMessageIcon == null) {
                break missingId;
            }

            id = R.id.lottieGenericMessageLoading;
            LottieAnimationView lottieGenericMessageLoading = ViewBindings.findChildViewById(rootView, id);
            if (lottieGenericMessageLoading == null) {
                break missingId;
            }

            // Checked after etGenericMessageInput, so when the whole input block is missing the
            // message names etGenericMessageInput, not this layout.
            id = R.id.tilGenericMessageInput;
            TextInputLayout tilGenericMessageInput = ViewBindings.findChildViewById(rootView, id);
            if (tilGenericMessageInput == null) {
                break missingId;
            }

            id = R.id.tvGenericMessageBottom;
            TextView tvGenericMessageBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvGenericMessageBottom == null) {
                break missingId;
            }

            id = R.id.tvGenericMessageDescription;
            TextView tvGenericMessageDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvGenericMessageDescription == null) {
                break missingId;
            }

            id = R.id.tvGenericMessageTitle;
            TextView tvGenericMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGenericMessageTitle == null) {
                break missingId;
            }

            // Several arguments share a type (two Buttons, two ImageViews, three TextViews), so a
            // swap such as bGenericMessageTop for bGenericMessageBottom would still compile; the
            // order must follow the constructor.
            return new FragmentGenericMessageBinding((ConstraintLayout) rootView,
                    bGenericMessageBottom, bGenericMessageTop, etGenericMessageInput,
                    ivGenericMessageClose, ivGenericMessageIcon, lottieGenericMessageLoading,
                    tilGenericMessageInput, tvGenericMessageBottom, tvGenericMessageDescription,
                    tvGenericMessageTitle);
        }
        // getResourceName turns the numeric ID into its text name; with only the title absent, the
        // message ends in id/tvGenericMessageTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
