/*
 * Binds one loading-row placeholder: a ConstraintLayout root holding a single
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
 * View binding of blaze_layout_skeleton_row_item.xml: one placeholder item of a loading row widget.
 */
public final class SkeletonRowItemBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetRowCustomView;

    public SkeletonRowItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetRowCustomView) {
        this.rootView = rootView;
        this.blazeSkeletonWidgetRowCustomView = blazeSkeletonWidgetRowCustomView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkeletonRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkeletonRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and the parent only shapes layout params. The view is added
        // below only for a non-null parent with attachToParent set.
        View root = inflater.inflate(R.layout.blaze_layout_skeleton_row_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_skeleton_row_item; throws when one is missing. */
    @NonNull
    public static SkeletonRowItemBinding bind(@NonNull View rootView) {
        // Searches the root and its descendants for blaze_skeleton_widgetRowCustomView. When it is
        // absent, the NullPointerException message ends with the resource name that
        // getResourceName returns for that ID.
        com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView blazeSkeletonWidgetRowCustomView = rootView.findViewById(R.id.blaze_skeleton_widgetRowCustomView);
        if (blazeSkeletonWidgetRowCustomView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_skeleton_widgetRowCustomView));
        }
        // The root is cast, not looked up. A root of another class raises ClassCastException once
        // the child check has passed.
        return new SkeletonRowItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeSkeletonWidgetRowCustomView);
    }
}
