/*
 * Binds the moments layout, whose root view is itself a FragmentContainerView, so the binding
 * keeps two references to one view instance. Both inflate methods end in bind, and a caller
 * holding an already-inflated root can call bind directly. getRoot then returns that same
 * container.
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
 * View binding of blaze_layout_activity_moments.xml: the moments activity and its fragment container.
 */
public final class MomentsBinding implements ViewBinding {
    @NonNull
    private final androidx.fragment.app.FragmentContainerView rootView;

    /**
     * Same instance as rootView: bind casts the root once and passes it for both constructor
     * arguments.
     */
    @NonNull
    public final androidx.fragment.app.FragmentContainerView blazeMomentsFragmentContainer;

    public MomentsBinding(@NonNull androidx.fragment.app.FragmentContainerView rootView, @NonNull androidx.fragment.app.FragmentContainerView blazeMomentsFragmentContainer) {
        this.rootView = rootView;
        this.blazeMomentsFragmentContainer = blazeMomentsFragmentContainer;
    }

    @Override
    @NonNull
    public androidx.fragment.app.FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so LayoutInflater uses parent only to build layout params. The
        // view is added by hand below, and stays detached when parent is null even if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.blaze_layout_activity_moments, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_activity_moments; throws when one is missing. */
    @NonNull
    public static MomentsBinding bind(@NonNull View rootView) {
        // The only check here is the cast: a root that is not a FragmentContainerView raises
        // ClassCastException.
        return new MomentsBinding((androidx.fragment.app.FragmentContainerView) rootView, (androidx.fragment.app.FragmentContainerView) rootView);
    }
}
