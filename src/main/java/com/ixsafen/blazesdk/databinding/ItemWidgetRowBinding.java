/*
 * Inflates blaze_layout_item_widget_row and exposes its single WidgetItemCustomView beside the
 * ConstraintLayout root. inflate parses the layout, attaches it only when asked and given a
 * parent, then calls bind. bind finds the custom view by id, throws a NullPointerException naming
 * the id when it is absent, and casts the root.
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
 * View binding of blaze_layout_item_widget_row.xml: one item of a row widget.
 */
public final class ItemWidgetRowBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewRow;

    public ItemWidgetRowBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewRow) {
        this.rootView = rootView;
        this.blazeWidgetCustomViewRow = blazeWidgetCustomViewRow;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the root's layout_ attributes, so a row built this
        // way has no layout params until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.blaze_layout_item_widget_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_item_widget_row; throws when one is missing. */
    @NonNull
    public static ItemWidgetRowBinding bind(@NonNull View rootView) {
        // The assignment casts the found view, so a view of another class under this id throws
        // ClassCastException.
        com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView blazeWidgetCustomViewRow = rootView.findViewById(R.id.blaze_widgetCustomView_row);
        if (blazeWidgetCustomViewRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widgetCustomView_row));
        }
        return new ItemWidgetRowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeWidgetCustomViewRow);
    }
}
