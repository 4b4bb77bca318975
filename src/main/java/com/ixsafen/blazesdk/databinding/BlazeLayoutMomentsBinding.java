/*
 * Inflates blaze_layout_moments and exposes its close and sound ImageViews, its first-time slide
 * view and its ViewPager2 as typed fields beside the ConstraintLayout root. The inflate overloads
 * parse the layout, optionally attach it, and pass the root to bind. bind looks up the four views
 * by id in a fixed order and stops at the first one that is absent. A layout change that drops or
 * retypes one of these ids therefore surfaces as soon as the binding is built.
 */
package com.ixsafen.blazesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixsafen.blazesdk.R;

/**
 * View binding of blaze_layout_moments.xml: the moments player pager and its buttons.
 */
public final class BlazeLayoutMomentsBinding implements ViewBinding {
    /**
     * Private and final, reachable only through getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView blazeMomentsCloseButton;

    @NonNull
    public final com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeMomentsFirstTimeSlide;

    @NonNull
    public final android.widget.ImageView blazeMomentsSoundButton;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 blazeMomentsViewPager;

    public BlazeLayoutMomentsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView blazeMomentsCloseButton, @NonNull com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeMomentsFirstTimeSlide, @NonNull android.widget.ImageView blazeMomentsSoundButton, @NonNull androidx.viewpager2.widget.ViewPager2 blazeMomentsViewPager) {
        this.rootView = rootView;
        this.blazeMomentsCloseButton = blazeMomentsCloseButton;
        this.blazeMomentsFirstTimeSlide = blazeMomentsFirstTimeSlide;
        this.blazeMomentsSoundButton = blazeMomentsSoundButton;
        this.blazeMomentsViewPager = blazeMomentsViewPager;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlazeLayoutMomentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlazeLayoutMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so the inflater only borrows parent for layout
        // params. The addView below does the attaching, and only when a parent exists.
        View root = inflater.inflate(R.layout.blaze_layout_moments, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_moments; throws when one is missing. */
    @NonNull
    public static BlazeLayoutMomentsBinding bind(@NonNull View rootView) {
        // The found view is cast to the declared type on assignment, so a view of another class
        // under this id throws ClassCastException instead of the missing-view exception.
        android.widget.ImageView blazeMomentsCloseButton = rootView.findViewById(R.id.blaze_momentsCloseButton);
        if (blazeMomentsCloseButton == null) {
            // getResourceName gives the id's full resource name for the message instead of its
            // bare number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsCloseButton));
        }
        com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeMomentsFirstTimeSlide = rootView.findViewById(R.id.blaze_momentsFirstTimeSlide);
        if (blazeMomentsFirstTimeSlide == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsFirstTimeSlide));
        }
        android.widget.ImageView blazeMomentsSoundButton = rootView.findViewById(R.id.blaze_momentsSoundButton);
        if (blazeMomentsSoundButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsSoundButton));
        }
        androidx.viewpager2.widget.ViewPager2 blazeMomentsViewPager = rootView.findViewById(R.id.blaze_momentsViewPager);
        if (blazeMomentsViewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsViewPager));
        }
        // The root is cast to ConstraintLayout, so a layout whose top element is another class
        // fails here even after all four lookups succeed.
        return new BlazeLayoutMomentsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeMomentsCloseButton, blazeMomentsFirstTimeSlide, blazeMomentsSoundButton, blazeMomentsViewPager);
    }
}
