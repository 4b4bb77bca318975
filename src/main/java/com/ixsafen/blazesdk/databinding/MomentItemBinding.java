/*
 * Inflates blaze_layout_fragment_moments, one moment page, and exposes twenty-two views as typed
 * fields. They are four FrameLayouts, five plain Views, five TextViews, four ImageViews, and one
 * each of Button, ProgressBar, ConstraintLayout and Media3 DefaultTimeBar. inflate parses the
 * layout, may attach it to a parent, and passes the root to bind. bind looks up twenty-one of the
 * views by id in a fixed order and throws for the first one missing. The remaining field,
 * blazeFragmentMomentsRootContainer, is the root view itself.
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
 * View binding of blaze_layout_fragment_moments.xml: one moment page of the moments player.
 */
public final class MomentItemBinding implements ViewBinding {
    /**
     * The FrameLayout top element of the page; getRoot returns it, and bind also stores it in
     * blazeFragmentMomentsRootContainer.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * bind fills this with the root view itself instead of a lookup, so it is the same object
     * getRoot returns and needs no id check.
     */
    @NonNull
    public final android.widget.FrameLayout blazeFragmentMomentsRootContainer;

    /**
     * blaze_interactionContainer is the first id bind checks.
     */
    @NonNull
    public final android.widget.FrameLayout blazeInteractionContainer;

    /**
     * The gradients and both anchors are typed as plain View, so any View subclass passes their
     * lookups; only their absence can fail bind.
     */
    @NonNull
    public final android.view.View blazeMomentFooterGradient;

    @NonNull
    public final android.view.View blazeMomentHeaderGradient;

    @NonNull
    public final android.view.View blazeMomentsBottomAnchor;

    /**
     * The chip, collection title, likes count, text and title are all TextViews, so swapping two
     * of their ids in the layout would still pass bind.
     */
    @NonNull
    public final android.widget.TextView blazeMomentsChip;

    @NonNull
    public final android.widget.TextView blazeMomentsCollectionTitle;

    @NonNull
    public final android.widget.Button blazeMomentsCta;

    /**
     * The like, play-pause and share controls and the preview image are ImageViews, so an
     * ImageButton also passes, since it extends ImageView.
     */
    @NonNull
    public final android.widget.ImageView blazeMomentsLikeButton;

    @NonNull
    public final android.widget.TextView blazeMomentsLikesCount;

    @NonNull
    public final android.widget.ImageView blazeMomentsPlayPause;

    @NonNull
    public final android.widget.FrameLayout blazeMomentsPlayerContainer;

    /**
     * Also a plain View, so any View subclass is accepted under its id.
     */
    @NonNull
    public final android.view.View blazeMomentsPlayerTouch;

    /**
     * blazeMomentsProgress, a FrameLayout, and blazeMomentsProgressbar, a ProgressBar, are
     * separate views whose ids differ only by a suffix; each lookup checks its own type.
     */
    @NonNull
    public final android.widget.FrameLayout blazeMomentsProgress;

    @NonNull
    public final android.widget.ProgressBar blazeMomentsProgressbar;

    /**
     * A ConstraintLayout cannot also be the FrameLayout root, so in any layout that passes bind
     * this view sits below the root.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blazeMomentsRoot;

    /**
     * Typed as Media3's DefaultTimeBar, so the layout must use that class or a subclass under
     * blaze_momentsSeekBar.
     */
    @NonNull
    public final androidx.media3.ui.DefaultTimeBar blazeMomentsSeekBar;

    @NonNull
    public final android.widget.ImageView blazeMomentsShareButton;

    @NonNull
    public final android.widget.TextView blazeMomentsText;

    @NonNull
    public final android.widget.TextView blazeMomentsTitle;

    @NonNull
    public final android.view.View blazeMomentsTopAnchor;

    @NonNull
    public final android.widget.ImageView blazePreviewImage;

    public MomentItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout blazeFragmentMomentsRootContainer, @NonNull android.widget.FrameLayout blazeInteractionContainer, @NonNull android.view.View blazeMomentFooterGradient, @NonNull android.view.View blazeMomentHeaderGradient, @NonNull android.view.View blazeMomentsBottomAnchor, @NonNull android.widget.TextView blazeMomentsChip, @NonNull android.widget.TextView blazeMomentsCollectionTitle, @NonNull android.widget.Button blazeMomentsCta, @NonNull android.widget.ImageView blazeMomentsLikeButton, @NonNull android.widget.TextView blazeMomentsLikesCount, @NonNull android.widget.ImageView blazeMomentsPlayPause, @NonNull android.widget.FrameLayout blazeMomentsPlayerContainer, @NonNull android.view.View blazeMomentsPlayerTouch, @NonNull android.widget.FrameLayout blazeMomentsProgress, @NonNull android.widget.ProgressBar blazeMomentsProgressbar, @NonNull androidx.constraintlayout.widget.ConstraintLayout blazeMomentsRoot, @NonNull androidx.media3.ui.DefaultTimeBar blazeMomentsSeekBar, @NonNull android.widget.ImageView blazeMomentsShareButton, @NonNull android.widget.TextView blazeMomentsText, @NonNull android.widget.TextView blazeMomentsTitle, @NonNull android.view.View blazeMomentsTopAnchor, @NonNull android.widget.ImageView blazePreviewImage) {
        this.rootView = rootView;
        this.blazeFragmentMomentsRootContainer = blazeFragmentMomentsRootContainer;
        this.blazeInteractionContainer = blazeInteractionContainer;
        this.blazeMomentFooterGradient = blazeMomentFooterGradient;
        this.blazeMomentHeaderGradient = blazeMomentHeaderGradient;
        this.blazeMomentsBottomAnchor = blazeMomentsBottomAnchor;
        this.blazeMomentsChip = blazeMomentsChip;
        this.blazeMomentsCollectionTitle = blazeMomentsCollectionTitle;
        this.blazeMomentsCta = blazeMomentsCta;
        this.blazeMomentsLikeButton = blazeMomentsLikeButton;
        this.blazeMomentsLikesCount = blazeMomentsLikesCount;
        this.blazeMomentsPlayPause = blazeMomentsPlayPause;
        this.blazeMomentsPlayerContainer = blazeMomentsPlayerContainer;
        this.blazeMomentsPlayerTouch = blazeMomentsPlayerTouch;
        this.blazeMomentsProgress = blazeMomentsProgress;
        this.blazeMomentsProgressbar = blazeMomentsProgressbar;
        this.blazeMomentsRoot = blazeMomentsRoot;
        this.blazeMomentsSeekBar = blazeMomentsSeekBar;
        this.blazeMomentsShareButton = blazeMomentsShareButton;
        this.blazeMomentsText = blazeMomentsText;
        this.blazeMomentsTitle = blazeMomentsTitle;
        this.blazeMomentsTopAnchor = blazeMomentsTopAnchor;
        this.blazePreviewImage = blazePreviewImage;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; LayoutInflater then drops the root's layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only for layout params, and attaching is left false. The
        // addView below attaches the root, and only when attachToParent is true and a parent
        // exists.
        View root = inflater.inflate(R.layout.blaze_layout_fragment_moments, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_fragment_moments; throws when one is missing. */
    @NonNull
    public static MomentItemBinding bind(@NonNull View rootView) {
        // Each lookup searches the root and its descendants and stops bind at the first missing
        // view in this fixed order. For example, if both blaze_momentsChip and blaze_momentsTitle
        // were absent, the message would name only blaze_momentsChip, which is looked up earlier.
        android.widget.FrameLayout blazeInteractionContainer = rootView.findViewById(R.id.blaze_interactionContainer);
        if (blazeInteractionContainer == null) {
            // getResourceName gives the id's full resource name for the message instead of its
            // bare number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_interactionContainer));
        }
        android.view.View blazeMomentFooterGradient = rootView.findViewById(R.id.blaze_momentFooterGradient);
        if (blazeMomentFooterGradient == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentFooterGradient));
        }
        android.view.View blazeMomentHeaderGradient = rootView.findViewById(R.id.blaze_momentHeaderGradient);
        if (blazeMomentHeaderGradient == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentHeaderGradient));
        }
        android.view.View blazeMomentsBottomAnchor = rootView.findViewById(R.id.blaze_momentsBottomAnchor);
        if (blazeMomentsBottomAnchor == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsBottomAnchor));
        }
        android.widget.TextView blazeMomentsChip = rootView.findViewById(R.id.blaze_momentsChip);
        if (blazeMomentsChip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsChip));
        }
        android.widget.TextView blazeMomentsCollectionTitle = rootView.findViewById(R.id.blaze_momentsCollectionTitle);
        if (blazeMomentsCollectionTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsCollectionTitle));
        }
        // Assigning to Button casts the found view, so a plain TextView under blaze_momentsCta
        // throws ClassCastException rather than the missing-view exception.
        android.widget.Button blazeMomentsCta = rootView.findViewById(R.id.blaze_momentsCta);
        if (blazeMomentsCta == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsCta));
        }
        android.widget.ImageView blazeMomentsLikeButton = rootView.findViewById(R.id.blaze_momentsLikeButton);
        if (blazeMomentsLikeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsLikeButton));
        }
        android.widget.TextView blazeMomentsLikesCount = rootView.findViewById(R.id.blaze_momentsLikesCount);
        if (blazeMomentsLikesCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsLikesCount));
        }
        android.widget.ImageView blazeMomentsPlayPause = rootView.findViewById(R.id.blaze_momentsPlayPause);
        if (blazeMomentsPlayPause == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsPlayPause));
        }
        android.widget.FrameLayout blazeMomentsPlayerContainer = rootView.findViewById(R.id.blaze_momentsPlayerContainer);
        if (blazeMomentsPlayerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsPlayerContainer));
        }
        android.view.View blazeMomentsPlayerTouch = rootView.findViewById(R.id.blaze_momentsPlayerTouch);
        if (blazeMomentsPlayerTouch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsPlayerTouch));
        }
        android.widget.FrameLayout blazeMomentsProgress = rootView.findViewById(R.id.blaze_momentsProgress);
        if (blazeMomentsProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsProgress));
        }
        android.widget.ProgressBar blazeMomentsProgressbar = rootView.findViewById(R.id.blaze_momentsProgressbar);
        if (blazeMomentsProgressbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsProgressbar));
        }
        androidx.constraintlayout.widget.ConstraintLayout blazeMomentsRoot = rootView.findViewById(R.id.blaze_momentsRoot);
        if (blazeMomentsRoot == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsRoot));
        }
        androidx.media3.ui.DefaultTimeBar blazeMomentsSeekBar = rootView.findViewById(R.id.blaze_momentsSeekBar);
        if (blazeMomentsSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsSeekBar));
        }
        android.widget.ImageView blazeMomentsShareButton = rootView.findViewById(R.id.blaze_momentsShareButton);
        if (blazeMomentsShareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsShareButton));
        }
        android.widget.TextView blazeMomentsText = rootView.findViewById(R.id.blaze_momentsText);
        if (blazeMomentsText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsText));
        }
        android.widget.TextView blazeMomentsTitle = rootView.findViewById(R.id.blaze_momentsTitle);
        if (blazeMomentsTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsTitle));
        }
        android.view.View blazeMomentsTopAnchor = rootView.findViewById(R.id.blaze_momentsTopAnchor);
        if (blazeMomentsTopAnchor == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_momentsTopAnchor));
        }
        // This is the last lookup; reaching the constructor means all twenty-one views were found.
        android.widget.ImageView blazePreviewImage = rootView.findViewById(R.id.blaze_previewImage);
        if (blazePreviewImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_previewImage));
        }
        // rootView is cast to FrameLayout twice, once as the root and once as
        // blazeFragmentMomentsRootContainer. A root of any other class throws ClassCastException
        // here, after the lookups succeed.
        return new MomentItemBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView, blazeInteractionContainer, blazeMomentFooterGradient, blazeMomentHeaderGradient, blazeMomentsBottomAnchor, blazeMomentsChip, blazeMomentsCollectionTitle, blazeMomentsCta, blazeMomentsLikeButton, blazeMomentsLikesCount, blazeMomentsPlayPause, blazeMomentsPlayerContainer, blazeMomentsPlayerTouch, blazeMomentsProgress, blazeMomentsProgressbar, blazeMomentsRoot, blazeMomentsSeekBar, blazeMomentsShareButton, blazeMomentsText, blazeMomentsTitle, blazeMomentsTopAnchor, blazePreviewImage);
    }
}
