/*
 * Binds the skeleton card layout: a ConstraintLayout root plus four required children found by ID.
 * inflate builds the view tree and hands its root to bind. bind looks up each child in turn and
 * fails fast on the first one absent. Only then does it build the binding, so a returned instance
 * has every field set.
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
 * View binding of blaze_layout_skeleton.xml: the loading placeholder of a widget item.
 */
public final class SkeletonCardBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.view.View blazeSkeletonBorder;

    @NonNull
    public final androidx.cardview.widget.CardView blazeSkeletonImageContainer;

    /**
     * A BlazeTextView bound by blaze_skeleton_title; the binding itself sets no text on it.
     */
    @NonNull
    public final com.ixsafen.blazesdk.core.ui.BlazeTextView blazeSkeletonTitle;

    @NonNull
    public final androidx.cardview.widget.CardView blazeSkeletonWidgetImage;

    /**
     * Arguments are positional. The two CardView parameters share a type, so swapping them
     * compiles and binds the wrong views.
     */
    public SkeletonCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View blazeSkeletonBorder, @NonNull androidx.cardview.widget.CardView blazeSkeletonImageContainer, @NonNull com.ixsafen.blazesdk.core.ui.BlazeTextView blazeSkeletonTitle, @NonNull androidx.cardview.widget.CardView blazeSkeletonWidgetImage) {
        this.rootView = rootView;
        this.blazeSkeletonBorder = blazeSkeletonBorder;
        this.blazeSkeletonImageContainer = blazeSkeletonImageContainer;
        this.blazeSkeletonTitle = blazeSkeletonTitle;
        this.blazeSkeletonWidgetImage = blazeSkeletonWidgetImage;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. The explicit addView below does the attaching, and a
        // null parent skips it whatever attachToParent says.
        View root = inflater.inflate(R.layout.blaze_layout_skeleton, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_skeleton; throws when one is missing. */
    @NonNull
    public static SkeletonCardBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants. Lookups run in field order, and each
        // failure throws before later IDs are searched. For example, if blaze_skeleton_title is
        // absent, the border and image container are found first. A NullPointerException is then
        // thrown, carrying the package:id/name string from getResourceName, and the widget image
        // is never looked up.
        android.view.View blazeSkeletonBorder = rootView.findViewById(R.id.blaze_skeleton_border);
        if (blazeSkeletonBorder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_border));
        }
        androidx.cardview.widget.CardView blazeSkeletonImageContainer = rootView.findViewById(R.id.blaze_skeleton_image_container);
        if (blazeSkeletonImageContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_image_container));
        }
        com.ixsafen.blazesdk.core.ui.BlazeTextView blazeSkeletonTitle = rootView.findViewById(R.id.blaze_skeleton_title);
        if (blazeSkeletonTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_title));
        }
        androidx.cardview.widget.CardView blazeSkeletonWidgetImage = rootView.findViewById(R.id.blaze_skeleton_widget_image);
        if (blazeSkeletonWidgetImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_widget_image));
        }
        // The root is not looked up by ID, only cast. A root that is not a ConstraintLayout raises
        // ClassCastException after all four lookups succeed.
        return new SkeletonCardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeSkeletonBorder, blazeSkeletonImageContainer, blazeSkeletonTitle, blazeSkeletonWidgetImage);
    }
}
