/*
 * Binds the widget item layout to typed fields for its root ConstraintLayout and seven child
 * views: a border view, a CardView holding the image, an indicator border, a title, a gradient
 * frame, the image and the indicator text. inflate creates the views from the layout resource,
 * optionally adds the root to a parent, and passes it to bind, which looks up each child by ID in
 * a fixed order and stops at the first one missing. The resulting object only holds these
 * references and keeps no other state.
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
 * View binding of blaze_layout_widget.xml: the content of a widget item.
 */
public final class WidgetItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so a layout whose
     * root is another type fails with ClassCastException.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.view.View blazeWidgetItemBorder;

    @NonNull
    public final androidx.cardview.widget.CardView blazeWidgetItemImageContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blazeWidgetItemIndicatorBorder;

    @NonNull
    public final com.ixsafen.blazesdk.core.ui.BlazeTextView blazeWidgetItemTitle;

    @NonNull
    public final android.widget.FrameLayout blazeWidgetItemWidgetGradient;

    @NonNull
    public final android.widget.ImageView blazeWidgetItemWidgetImage;

    /**
     * Looked up by R.id.indicator, the one ID here without the blaze_ prefix.
     */
    @NonNull
    public final com.ixsafen.blazesdk.core.ui.BlazeTextView indicator;

    /**
     * Stores the views as given without checking them; only bind verifies that each one was found,
     * so direct callers must pass non-null views of this layout.
     */
    public WidgetItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View blazeWidgetItemBorder, @NonNull androidx.cardview.widget.CardView blazeWidgetItemImageContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout blazeWidgetItemIndicatorBorder, @NonNull com.ixsafen.blazesdk.core.ui.BlazeTextView blazeWidgetItemTitle, @NonNull android.widget.FrameLayout blazeWidgetItemWidgetGradient, @NonNull android.widget.ImageView blazeWidgetItemWidgetImage, @NonNull com.ixsafen.blazesdk.core.ui.BlazeTextView indicator) {
        this.rootView = rootView;
        this.blazeWidgetItemBorder = blazeWidgetItemBorder;
        this.blazeWidgetItemImageContainer = blazeWidgetItemImageContainer;
        this.blazeWidgetItemIndicatorBorder = blazeWidgetItemIndicatorBorder;
        this.blazeWidgetItemTitle = blazeWidgetItemTitle;
        this.blazeWidgetItemWidgetGradient = blazeWidgetItemWidgetGradient;
        this.blazeWidgetItemWidgetImage = blazeWidgetItemWidgetImage;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no ViewGroup to build layout params from, so the root's
        // layout_ attributes are dropped and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's root rather than
        // the parent; attaching happens on the next lines.
        View root = inflater.inflate(R.layout.blaze_layout_widget, parent, false);
        // A true attachToParent with a null parent is ignored without error.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_widget; throws when one is missing. */
    @NonNull
    public static WidgetItemBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants and returns null when no view has
        // the ID.
        android.view.View blazeWidgetItemBorder = rootView.findViewById(R.id.blaze_widget_item_border);
        if (blazeWidgetItemBorder == null) {
            // getResourceName turns the ID into its package:type/name form for the message; the
            // lookups after a missing view are never run.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_border));
        }
        androidx.cardview.widget.CardView blazeWidgetItemImageContainer = rootView.findViewById(R.id.blaze_widget_item_image_container);
        if (blazeWidgetItemImageContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_image_container));
        }
        androidx.constraintlayout.widget.ConstraintLayout blazeWidgetItemIndicatorBorder = rootView.findViewById(R.id.blaze_widget_item_indicatorBorder);
        if (blazeWidgetItemIndicatorBorder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_indicatorBorder));
        }
        com.ixsafen.blazesdk.core.ui.BlazeTextView blazeWidgetItemTitle = rootView.findViewById(R.id.blaze_widget_item_title);
        if (blazeWidgetItemTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_title));
        }
        android.widget.FrameLayout blazeWidgetItemWidgetGradient = rootView.findViewById(R.id.blaze_widget_item_widgetGradient);
        if (blazeWidgetItemWidgetGradient == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_widgetGradient));
        }
        android.widget.ImageView blazeWidgetItemWidgetImage = rootView.findViewById(R.id.blaze_widget_item_widgetImage);
        if (blazeWidgetItemWidgetImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_widget_item_widgetImage));
        }
        com.ixsafen.blazesdk.core.ui.BlazeTextView indicator = rootView.findViewById(R.id.indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.indicator));
        }
        // The root is cast last, so a missing child is reported before a wrong root type would be.
        return new WidgetItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeWidgetItemBorder, blazeWidgetItemImageContainer, blazeWidgetItemIndicatorBorder, blazeWidgetItemTitle, blazeWidgetItemWidgetGradient, blazeWidgetItemWidgetImage, indicator);
    }
}
