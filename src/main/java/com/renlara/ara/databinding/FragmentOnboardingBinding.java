/*
 * Gives typed access to the eight required child views of the fragment_onboarding layout: a
 * Button, a ConstraintLayout, a Guideline, two ImageViews and three TextViews. The inflate
 * overloads build the view tree and delegate to bind, which may also be called on a root inflated
 * some other way. Lookups run in field order and stop at the first absent id, which becomes the
 * message of a NullPointerException; only when all eight are present is the root cast to
 * ConstraintLayout and the instance built.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlara.ara.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bOnBoarding;

  /**
   * A child ConstraintLayout found by the id constraintLayout, held apart from the private root
   * even though both share the type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The Guideline is required like every other child, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivOnBoarding;

  @NonNull
  public final ImageView ivOnBoardingBackground;

  @NonNull
  public final TextView tvOnBoardingContinue;

  @NonNull
  public final TextView tvOnBoardingDescription;

  @NonNull
  public final TextView tvOnBoardingTitle;

  /**
   * Stores the nine references unchecked; only bind calls it, after every lookup succeeded.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button bOnBoarding,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline4,
      @NonNull ImageView ivOnBoarding, @NonNull ImageView ivOnBoardingBackground,
      @NonNull TextView tvOnBoardingContinue, @NonNull TextView tvOnBoardingDescription,
      @NonNull TextView tvOnBoardingTitle) {
    this.rootView = rootView;
    this.bOnBoarding = bOnBoarding;
    this.constraintLayout = constraintLayout;
    this.guideline4 = guideline4;
    this.ivOnBoarding = ivOnBoarding;
    this.ivOnBoardingBackground = ivOnBoardingBackground;
    this.tvOnBoardingContinue = tvOnBoardingContinue;
    this.tvOnBoardingDescription = tvOnBoardingDescription;
    this.tvOnBoardingTitle = tvOnBoardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.bOnBoarding;
      Button bOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (bOnBoarding == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.ivOnBoarding;
      ImageView ivOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (ivOnBoarding == null) {
        break missingId;
      }

      id = R.id.ivOnBoardingBackground;
      ImageView ivOnBoardingBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivOnBoardingBackground == null) {
        break missingId;
      }

      id = R.id.tvOnBoardingContinue;
      TextView tvOnBoardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvOnBoardingContinue == null) {
        break missingId;
      }

      id = R.id.tvOnBoardingDescription;
      TextView tvOnBoardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOnBoardingDescription == null) {
        break missingId;
      }

      id = R.id.tvOnBoardingTitle;
      TextView tvOnBoardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnBoardingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after all
      // eight children were already found.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, bOnBoarding,
          constraintLayout, guideline4, ivOnBoarding, ivOnBoardingBackground, tvOnBoardingContinue,
          tvOnBoardingDescription, tvOnBoardingTitle);
    }
    // getResourceName yields the full name, package then :id/ then the entry, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
