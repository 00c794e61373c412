/*
 * Gives typed access to the sixteen required children of the fragment_web layout. These are
 * toolbar containers and images, a CustomWebView, a SwipeRefreshLayout, a RecyclerView, a
 * LottieAnimationView, two FrameLayouts and a TextView. inflate creates the tree and passes its
 * root to bind. bind finds each child by ID in a fixed order, casts the root to ConstraintLayout
 * and hands all seventeen references to the private constructor. If any child is absent, bind
 * stops at the first one and throws a NullPointerException carrying its resource name, so no
 * instance is built with a gap.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renlara.ara.R;
import com.renlara.webview.view.CustomWebView;

public final class FragmentWebBinding implements ViewBinding {
    /**
     * Private root reference; getRoot is the only way out.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMainMenu;

    @NonNull
    public final ConstraintLayout clWebToolbar;

    @NonNull
    public final ConstraintLayout clWebToolbarActions;

    /**
     * Typed as a plain View, so callers get only View methods from it without a cast.
     */
    @NonNull
    public final View clWebToolbarSeparator;

    @NonNull
    public final CustomWebView cwbWeb;

    @NonNull
    public final FrameLayout flWebContainer;

    /**
     * Held as a ConstraintLayout, matching the type bind assigns it to; the view with this ID must
     * be one.
     */
    @NonNull
    public final ConstraintLayout flWebContent;

    @NonNull
    public final FrameLayout flWebVideoFullScreenContainer;

    @NonNull
    public final ImageView ivToolbarWebLogo;

    @NonNull
    public final ImageView ivWebToolbarBack;

    @NonNull
    public final ImageView ivWebToolbarComment;

    @NonNull
    public final ImageView ivWebToolbarShare;

    @NonNull
    public final LottieAnimationView lottieWebLoading;

    @NonNull
    public final RecyclerView rvMainMenu;

    @NonNull
    public final SwipeRefreshLayout swlWebContainer;

    @NonNull
    public final TextView tvWebToolbar;

    /**
     * Takes the root first and then the sixteen children in the same order bind finds them.
     * Arguments are positional, so a change to the fields means changing this signature and the
     * call in bind together.
     */
    private FragmentWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMainMenu, @NonNull ConstraintLayout clWebToolbar,
            @NonNull ConstraintLayout clWebToolbarActions,
            @NonNull View clWebToolbarSeparator, @NonNull CustomWebView cwbWeb,
            @NonNull FrameLayout flWebContainer, @NonNull ConstraintLayout flWebContent,
            @NonNull FrameLayout flWebVideoFullScreenContainer, @NonNull ImageView ivToolbarWebLogo,
            @NonNull ImageView ivWebToolbarBack, @NonNull ImageView ivWebToolbarComment,
            @NonNull ImageView ivWebToolbarShare,
            @NonNull LottieAnimationView lottieWebLoading,
            @NonNull RecyclerView rvMainMenu, @NonNull SwipeRefreshLayout swlWebContainer,
            @NonNull TextView tvWebToolbar) {
        this.rootView = rootView;
        this.clMainMenu = clMainMenu;
        this.clWebToolbar = clWebToolbar;
        this.clWebToolbarActions = clWebToolbarActions;
        this.clWebToolbarSeparator = clWebToolbarSeparator;
        this.cwbWeb = cwbWeb;
        this.flWebContainer = flWebContainer;
        this.flWebContent = flWebContent;
        this.flWebVideoFullScreenContainer = flWebVideoFullScreenContainer;
        this.ivToolbarWebLogo = ivToolbarWebLogo;
        this.ivWebToolbarBack = ivWebToolbarBack;
        this.ivWebToolbarComment = ivWebToolbarComment;
        this.ivWebToolbarShare = ivWebToolbarShare;
        this.lottieWebLoading = lottieWebLoading;
        this.rvMainMenu = rvMainMenu;
        this.swlWebContainer = swlWebContainer;
        this.tvWebToolbar = tvWebToolbar;
    }

    /**
     * Returns the same object bind received, already cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is consulted only for layout parameters because attach is forced false. The
        // actual attach happens in the branch below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        missingId: {
            // Sixteen lookups follow, each setting id first. The first null breaks out, so later
            // IDs are not checked once one is missing.
            id = R.id.clMainMenu;
            ConstraintLayout clMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (clMainMenu == null) {
                break missingId;
            }

            id = R.id.clWebToolbar;
            ConstraintLayout clWebToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clWebToolbar == null) {
                break missingId;
            }

            id = R.id.clWebToolbarActions;
            ConstraintLayout clWebToolbarActions = ViewBindings.findChildViewById(rootView, id);
            if (clWebToolbarActions == null) {
                break missingId;
            }

            id = R.id.clWebToolbarSeparator;
            View clWebToolbarSeparator = ViewBindings.findChildViewById(rootView, id);
            if (clWebToolbarSeparator == null) {
                break missingId;
            }

            id = R.id.cwbWeb;
            // findChildViewById is generic, so if the view with this ID is not a CustomWebView,
            // this assignment throws ClassCastException instead of breaking out.
            CustomWebView cwbWeb = ViewBindings.findChildViewById(rootView, id);
            if (cwbWeb == null) {
                break missingId;
            }

            id = R.id.flWebContainer;
            FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (flWebContainer == null) {
                break missingId;
            }

            id = R.id.flWebContent;
            ConstraintLayout flWebContent = ViewBindings.findChildViewById(rootView, id);
            if (flWebContent == null) {
                break missingId;
            }

            // Example: if every view before this one is found but flWebVideoFullScreenContainer is
            // absent, id stays R.id.flWebVideoFullScreenContainer and the message ends in
            // id/flWebVideoFullScreenContainer.
            id = R.id.flWebVideoFullScreenContainer;
            FrameLayout flWebVideoFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (flWebVideoFullScreenContainer == null) {
                break missingId;
            }

            id = R.id.ivToolbarWebLogo;
            ImageView ivToolbarWebLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarWebLogo == null) {
                break missingId;
            }

            id = R.id.ivWebToolbarBack;
            ImageView ivWebToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (ivWebToolbarBack == null) {
                break missingId;
            }

            id = R.id.ivWebToolbarComment;
            ImageView ivWebToolbarComment = ViewBindings.findChildViewById(rootView, id);
            if (ivWebToolbarComment == null) {
                break missingId;
            }

            id = R.id.ivWebToolbarShare;
            ImageView ivWebToolbarShare = ViewBindings.findChildViewById(rootView, id);
            if (ivWebToolbarShare == null) {
                break missingId;
            }

            id = R.id.lottieWebLoading;
            LottieAnimationView lottieWebLoading = ViewBindings.findChildViewById(rootView, id);
            if (lottieWebLoading == null) {
                break missingId;
            }

            id = R.id.rvMainMenu;
            RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMainMenu == null) {
                break missingId;
            }

            id = R.id.swlWebContainer;
            // The refresh layout is only looked up here like any other child; nothing in bind
            // configures it.
            SwipeRefreshLayout swlWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (swlWebContainer == null) {
                break missingId;
            }

            id = R.id.tvWebToolbar;
            TextView tvWebToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tvWebToolbar == null) {
                break missingId;
            }

            // Only reached when all sixteen lookups returned non-null, so every @NonNull field
            // receives a real view.
            return new FragmentWebBinding((ConstraintLayout) rootView, clMainMenu, clWebToolbar,
                    clWebToolbarActions, clWebToolbarSeparator, cwbWeb, flWebContainer,
                    flWebContent, flWebVideoFullScreenContainer, ivToolbarWebLogo, ivWebToolbarBack,
                    ivWebToolbarComment, ivWebToolbarShare, lottieWebLoading, rvMainMenu,
                    swlWebContainer, tvWebToolbar);
        }
        // id here is the first missing ID in lookup order; getResourceName converts it into a
        // readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
