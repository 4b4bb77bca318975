/*
 * Binds the grid widget layout, whose root view is itself a BlazeRecyclerView, so getRoot and
 * blazeWidgetsGridListRV return the same instance. inflate creates the view and delegates to bind,
 * which performs no ID lookup and only casts the root.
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
 * View binding of blaze_layout_widget_grid_list.xml: the recycler view of a grid widget.
 */
public final class StoriesGridBinding implements ViewBinding {
    @NonNull
    private final com.ixsafen.blazesdk.core.ui.BlazeRecyclerView rootView;

    /**
     * Shares one object with rootView; bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final com.ixsafen.blazesdk.core.ui.BlazeRecyclerView blazeWidgetsGridListRV;

    public StoriesGridBinding(@NonNull com.ixsafen.blazesdk.core.ui.BlazeRecyclerView rootView, @NonNull com.ixsafen.blazesdk.core.ui.BlazeRecyclerView blazeWidgetsGridListRV) {
        this.rootView = rootView;
        this.blazeWidgetsGridListRV = blazeWidgetsGridListRV;
    }

    @Override
    @NonNull
    public com.ixsafen.blazesdk.core.ui.BlazeRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static StoriesGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoriesGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so parent only provides layout params. addView below attaches the
        // view when parent is non-null and attachToParent is true.
        View root = inflater.inflate(R.layout.blaze_layout_widget_grid_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_widget_grid_list; throws when one is missing. */
    @NonNull
    public static StoriesGridBinding bind(@NonNull View rootView) {
        // A root that is not a BlazeRecyclerView raises ClassCastException here.
        return new StoriesGridBinding((com.ixsafen.blazesdk.core.ui.BlazeRecyclerView) rootView, (com.ixsafen.blazesdk.core.ui.BlazeRecyclerView) rootView);
    }
}
