/*
 * Binds one loading-grid placeholder: a ConstraintLayout root holding a single
 * SkeletonItemCustomView found by ID. Both inflate methods end in bind, which checks for that
 * child before building the binding, so no instance exists without it.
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
 * View binding of blaze_layout_skeleton_grid_item.xml: one placeholder item of a loading grid widget.
 */
public final class SkeletonGridItemBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetGridCustomView;

    public SkeletonGridItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetGridCustomView) {
        this.rootView = rootView;
        this.blazeSkeletonWidgetGridCustomView = blazeSkeletonWidgetGridCustomView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and the parent only shapes layout params. The view is added
        // below only for a non-null parent with attachToParent set.
        View root = inflater.inflate(R.layout.blaze_layout_skeleton_grid_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_skeleton_grid_item; throws when one is missing. */
    @NonNull
    public static SkeletonGridItemBinding bind(@NonNull View rootView) {
        // Searches the root and its descendants for blaze_skeleton_widgetGridCustomView. When it
        // is absent, the NullPointerException message ends with the resource name that
        // getResourceName returns for that ID.
        com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetGridCustomView = rootView.findViewById(R.id.blaze_skeleton_widgetGridCustomView);
        if (blazeSkeletonWidgetGridCustomView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_widgetGridCustomView));
        }
        // The root is cast, not looked up. A root of another class raises ClassCastException once
        // the child check has passed.
        return new SkeletonGridItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeSkeletonWidgetGridCustomView);
    }
}
