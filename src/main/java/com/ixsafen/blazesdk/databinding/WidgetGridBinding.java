/*
 * Binds the grid item layout to typed fields: inflate turns the layout resource into views and
 * hands the root to bind, which finds the single WidgetItemCustomView child by ID and wraps it
 * together with the root ConstraintLayout. Callers that already hold an inflated root can pass it
 * straight to bind.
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
 * View binding of blaze_layout_item_widget_grid.xml: one item of a grid widget.
 */
public final class WidgetGridBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to ConstraintLayout, so a root of another type
     * fails there with ClassCastException.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewGrid;

    public WidgetGridBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewGrid) {
        this.rootView = rootView;
        this.blazeWidgetCustomViewGrid = blazeWidgetCustomViewGrid;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root instead of
        // the parent, which bind needs; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.blaze_layout_item_widget_grid, parent, false);
        // A true attachToParent with a null parent is ignored, leaving the view detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_item_widget_grid; throws when one is missing. */
    @NonNull
    public static WidgetGridBinding bind(@NonNull View rootView) {
        com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewGrid = rootView.findViewById(R.id.blaze_widgetCustomView_grid);
        if (blazeWidgetCustomViewGrid == null) {
            // getResourceName turns the ID into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widgetCustomView_grid));
        }
        return new WidgetGridBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeWidgetCustomViewGrid);
    }
}
