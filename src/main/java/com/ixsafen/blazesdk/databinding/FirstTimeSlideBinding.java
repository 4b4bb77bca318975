/*
 * Inflates blaze_layout_first_time_slide and exposes the title, subtitle and CTA TextViews, a
 * CardView and a RecyclerView as typed fields over a LinearLayout root. inflate parses the layout
 * and can attach it to a parent, then calls bind. bind resolves the five views by id in the order
 * cta, cta_card, main_title, recycler_view, sub_title, and throws for the first one that is
 * missing before it casts the root.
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
 * View binding of blaze_layout_first_time_slide.xml: the first-time slide with its instructions and CTA.
 */
public final class FirstTimeSlideBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView cta;

    @NonNull
    public final androidx.cardview.widget.CardView ctaCard;

    @NonNull
    public final android.widget.TextView mainTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView subTitle;

    /**
     * The fields are final, so the binding keeps one view tree for its whole life; a new tree
     * needs a new inflate or bind. The constructor checks nothing itself.
     */
    public FirstTimeSlideBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView cta, @NonNull androidx.cardview.widget.CardView ctaCard, @NonNull android.widget.TextView mainTitle, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView subTitle) {
        this.rootView = rootView;
        this.cta = cta;
        this.ctaCard = ctaCard;
        this.mainTitle = mainTitle;
        this.recyclerView = recyclerView;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FirstTimeSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstTimeSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the addView below attaches the root, and only
        // when attachToParent is true and a parent exists.
        View root = inflater.inflate(R.layout.blaze_layout_first_time_slide, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_first_time_slide; throws when one is missing. */
    @NonNull
    public static FirstTimeSlideBinding bind(@NonNull View rootView) {
        // A missing view throws here rather than later, at the first use of the field. The message
        // names only the first missing id in this order.
        android.widget.TextView cta = rootView.findViewById(R.id.cta);
        if (cta == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cta));
        }
        androidx.cardview.widget.CardView ctaCard = rootView.findViewById(R.id.cta_card);
        if (ctaCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cta_card));
        }
        android.widget.TextView mainTitle = rootView.findViewById(R.id.main_title);
        if (mainTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_title));
        }
        androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        android.widget.TextView subTitle = rootView.findViewById(R.id.sub_title);
        if (subTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sub_title));
        }
        // The cast assumes the layout's top element is a LinearLayout; any other root class throws
        // ClassCastException.
        return new FirstTimeSlideBinding((android.widget.LinearLayout) rootView, cta, ctaCard, mainTitle, recyclerView, subTitle);
    }
}
