/*
 * Binds the stories fragment layout: a ConstraintLayout root with a FirstTimeSlideCustomView and a
 * ViewPager2 found by ID. inflate builds the view tree and passes it to bind. bind resolves both
 * children in order and throws on the first one absent, so a returned binding always holds both.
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
 * View binding of blaze_layout_fragment_stories.xml: the stories player pager and first-time slide.
 */
public final class StoriesBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeStoriesFirstTimeSlide;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 blazeStoriesViewPager;

    /**
     * Positional arguments with distinct types, so swapping the two children fails to compile.
     */
    public StoriesBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeStoriesFirstTimeSlide, @NonNull androidx.viewpager2.widget.ViewPager2 blazeStoriesViewPager) {
        this.rootView = rootView;
        this.blazeStoriesFirstTimeSlide = blazeStoriesFirstTimeSlide;
        this.blazeStoriesViewPager = blazeStoriesViewPager;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. Attaching is done by addView below, and a null
        // parent leaves the view detached regardless of attachToParent.
        View root = inflater.inflate(R.layout.blaze_layout_fragment_stories, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_fragment_stories; throws when one is missing. */
    @NonNull
    public static StoriesBinding bind(@NonNull View rootView) {
        // The slide is looked up first. If blaze_storiesFirstTimeSlide is missing, the
        // NullPointerException names it and the pager is not searched. If only
        // blaze_storiesViewPager is missing, the slide lookup succeeds and the second check throws
        // with the pager's resource name.
        com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView blazeStoriesFirstTimeSlide = rootView.findViewById(R.id.blaze_storiesFirstTimeSlide);
        if (blazeStoriesFirstTimeSlide == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storiesFirstTimeSlide));
        }
        androidx.viewpager2.widget.ViewPager2 blazeStoriesViewPager = rootView.findViewById(R.id.blaze_storiesViewPager);
        if (blazeStoriesViewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storiesViewPager));
        }
        // The root is cast, not found by ID. A root other than a ConstraintLayout raises
        // ClassCastException after both lookups pass.
        return new StoriesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeStoriesFirstTimeSlide, blazeStoriesViewPager);
    }
}
