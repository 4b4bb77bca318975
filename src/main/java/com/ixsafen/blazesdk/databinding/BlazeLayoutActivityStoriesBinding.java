/*
 * Inflates blaze_layout_activity_stories and holds typed references to its root and its fragment
 * container. inflate parses the layout, may attach it to a parent, and hands the root to bind.
 * bind finds the container by id, stops with a NullPointerException that names a missing id, and
 * casts the root to CoordinatorLayout.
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
 * View binding of blaze_layout_activity_stories.xml: the stories activity and its fragment container.
 */
public final class BlazeLayoutActivityStoriesBinding implements ViewBinding {
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    @NonNull
    public final androidx.fragment.app.FragmentContainerView container;

    /**
     * Stores the views as given without any check; bind is the path that verifies them.
     */
    public BlazeLayoutActivityStoriesBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull androidx.fragment.app.FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlazeLayoutActivityStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlazeLayoutActivityStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params of the parent's type, while false
        // defers attaching to the addView below. With a null parent, the root's layout_ attributes
        // are dropped.
        View root = inflater.inflate(R.layout.blaze_layout_activity_stories, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_activity_stories; throws when one is missing. */
    @NonNull
    public static BlazeLayoutActivityStoriesBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants, so the container may sit at any
        // depth.
        androidx.fragment.app.FragmentContainerView container = rootView.findViewById(R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }
        return new BlazeLayoutActivityStoriesBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, container);
    }
}
