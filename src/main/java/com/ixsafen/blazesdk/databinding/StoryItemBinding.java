/*
 * Binds one story page of the stories player: a ConstraintLayout root and nineteen view fields.
 * Eighteen of them are found by ID under that root, and one, blazeStoryItemRootContainer, is the
 * root itself. inflate builds the view tree and passes its root to bind, which resolves each ID in
 * a fixed order and throws on the first one absent. The binding is constructed only after every
 * lookup succeeds, so callers never receive a partly filled instance. It holds references only and
 * sets no listeners, text or visibility on the views.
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
 * View binding of blaze_layout_item_story.xml: one story page of the stories player.
 */
public final class StoryItemBinding implements ViewBinding {
    /**
     * Same object as blazeStoryItemRootContainer; bind passes the cast root for both.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.FrameLayout blazeInteractionContainer;

    @NonNull
    public final android.widget.ImageView blazePreviewImage;

    /**
     * A platform ProgressBar with ID blaze_storiesProgressbar. It is distinct from
     * blazeStoryProgressBar below, which is a StoryProgressBar with its own ID and class.
     */
    @NonNull
    public final android.widget.ProgressBar blazeStoriesProgressbar;

    @NonNull
    public final android.widget.ImageView blazeStoryClose;

    /**
     * Looked up by blaze_storyContainer, unlike blazeStoryItemRootContainer, which is the root
     * cast directly.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blazeStoryContainer;

    @NonNull
    public final android.widget.Button blazeStoryCta;

    @NonNull
    public final android.view.View blazeStoryHeaderGradient;

    /**
     * Not looked up by ID: this field and rootView hold the same cast root, passed in the first
     * and ninth constructor positions.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blazeStoryItemRootContainer;

    @NonNull
    public final android.widget.TextView blazeStoryLiveChip;

    @NonNull
    public final android.widget.ImageView blazeStoryMuteButton;

    /**
     * blazeStoryNext and blazeStoryPrevious are both plain Views bound by their own IDs, and the
     * binding attaches no click handling to either.
     */
    @NonNull
    public final android.view.View blazeStoryNext;

    @NonNull
    public final android.view.View blazeStoryOverlay;

    @NonNull
    public final android.widget.FrameLayout blazeStoryPlayerContainer;

    /**
     * Bound by blaze_storyPlayerTouchArea, a separate ID from blazeStoryTouchArea. Both are plain
     * Views, so swapping them in the constructor call would compile.
     */
    @NonNull
    public final android.view.View blazeStoryPlayerTouchArea;

    @NonNull
    public final android.view.View blazeStoryPrevious;

    /**
     * A StoryProgressBar from the stories feature, bound by blaze_storyProgressBar. Its name
     * differs from blazeStoriesProgressbar only in case and plural, so check the type when using
     * either.
     */
    @NonNull
    public final com.ixsafen.blazesdk.features.stories.progressbar.StoryProgressBar blazeStoryProgressBar;

    @NonNull
    public final android.widget.ImageView blazeStoryShare;

    @NonNull
    public final android.widget.TextView blazeStoryTitle;

    @NonNull
    public final android.view.View blazeStoryTouchArea;

    public StoryItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout blazeInteractionContainer, @NonNull android.widget.ImageView blazePreviewImage, @NonNull android.widget.ProgressBar blazeStoriesProgressbar, @NonNull android.widget.ImageView blazeStoryClose, @NonNull androidx.constraintlayout.widget.ConstraintLayout blazeStoryContainer, @NonNull android.widget.Button blazeStoryCta, @NonNull android.view.View blazeStoryHeaderGradient, @NonNull androidx.constraintlayout.widget.ConstraintLayout blazeStoryItemRootContainer, @NonNull android.widget.TextView blazeStoryLiveChip, @NonNull android.widget.ImageView blazeStoryMuteButton, @NonNull android.view.View blazeStoryNext, @NonNull android.view.View blazeStoryOverlay, @NonNull android.widget.FrameLayout blazeStoryPlayerContainer, @NonNull android.view.View blazeStoryPlayerTouchArea, @NonNull android.view.View blazeStoryPrevious, @NonNull com.ixsafen.blazesdk.features.stories.progressbar.StoryProgressBar blazeStoryProgressBar, @NonNull android.widget.ImageView blazeStoryShare, @NonNull android.widget.TextView blazeStoryTitle, @NonNull android.view.View blazeStoryTouchArea) {
        this.rootView = rootView;
        this.blazeInteractionContainer = blazeInteractionContainer;
        this.blazePreviewImage = blazePreviewImage;
        this.blazeStoriesProgressbar = blazeStoriesProgressbar;
        this.blazeStoryClose = blazeStoryClose;
        this.blazeStoryContainer = blazeStoryContainer;
        this.blazeStoryCta = blazeStoryCta;
        this.blazeStoryHeaderGradient = blazeStoryHeaderGradient;
        this.blazeStoryItemRootContainer = blazeStoryItemRootContainer;
        this.blazeStoryLiveChip = blazeStoryLiveChip;
        this.blazeStoryMuteButton = blazeStoryMuteButton;
        this.blazeStoryNext = blazeStoryNext;
        this.blazeStoryOverlay = blazeStoryOverlay;
        this.blazeStoryPlayerContainer = blazeStoryPlayerContainer;
        this.blazeStoryPlayerTouchArea = blazeStoryPlayerTouchArea;
        this.blazeStoryPrevious = blazeStoryPrevious;
        this.blazeStoryProgressBar = blazeStoryProgressBar;
        this.blazeStoryShare = blazeStoryShare;
        this.blazeStoryTitle = blazeStoryTitle;
        this.blazeStoryTouchArea = blazeStoryTouchArea;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container to build layout params from, so the
        // root element's layout attributes are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed so layout params come from it, while attach stays false. addView below
        // attaches the view only for a non-null parent with attachToParent true, and bind runs in
        // both cases.
        View root = inflater.inflate(R.layout.blaze_layout_item_story, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_item_story; throws when one is missing. */
    @NonNull
    public static StoryItemBinding bind(@NonNull View rootView) {
        // findViewById matches the root itself and its descendants. The eighteen lookups run in
        // this order and stop at the first missing ID. For example, if blaze_storyCta is absent,
        // the first five lookups succeed and the sixth throws a NullPointerException carrying the
        // name getResourceName gives for that ID. The remaining twelve views are then never
        // searched.
        android.widget.FrameLayout blazeInteractionContainer = rootView.findViewById(R.id.blaze_interactionContainer);
        if (blazeInteractionContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_interactionContainer));
        }
        android.widget.ImageView blazePreviewImage = rootView.findViewById(R.id.blaze_previewImage);
        if (blazePreviewImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_previewImage));
        }
        // Resolves the platform ProgressBar; the StoryProgressBar is resolved later by a different
        // ID.
        android.widget.ProgressBar blazeStoriesProgressbar = rootView.findViewById(R.id.blaze_storiesProgressbar);
        if (blazeStoriesProgressbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storiesProgressbar));
        }
        android.widget.ImageView blazeStoryClose = rootView.findViewById(R.id.blaze_storyClose);
        if (blazeStoryClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyClose));
        }
        // This lookup matches a view with this ID under the root. The root container field is
        // filled from the cast root in the final call, not from here.
        androidx.constraintlayout.widget.ConstraintLayout blazeStoryContainer = rootView.findViewById(R.id.blaze_storyContainer);
        if (blazeStoryContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyContainer));
        }
        android.widget.Button blazeStoryCta = rootView.findViewById(R.id.blaze_storyCta);
        if (blazeStoryCta == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyCta));
        }
        android.view.View blazeStoryHeaderGradient = rootView.findViewById(R.id.blaze_storyHeaderGradient);
        if (blazeStoryHeaderGradient == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyHeaderGradient));
        }
        android.widget.TextView blazeStoryLiveChip = rootView.findViewById(R.id.blaze_storyLiveChip);
        if (blazeStoryLiveChip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyLiveChip));
        }
        android.widget.ImageView blazeStoryMuteButton = rootView.findViewById(R.id.blaze_storyMuteButton);
        if (blazeStoryMuteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyMuteButton));
        }
        android.view.View blazeStoryNext = rootView.findViewById(R.id.blaze_storyNext);
        if (blazeStoryNext == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyNext));
        }
        android.view.View blazeStoryOverlay = rootView.findViewById(R.id.blaze_storyOverlay);
        if (blazeStoryOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyOverlay));
        }
        android.widget.FrameLayout blazeStoryPlayerContainer = rootView.findViewById(R.id.blaze_storyPlayerContainer);
        if (blazeStoryPlayerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyPlayerContainer));
        }
        android.view.View blazeStoryPlayerTouchArea = rootView.findViewById(R.id.blaze_storyPlayerTouchArea);
        if (blazeStoryPlayerTouchArea == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyPlayerTouchArea));
        }
        android.view.View blazeStoryPrevious = rootView.findViewById(R.id.blaze_storyPrevious);
        if (blazeStoryPrevious == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyPrevious));
        }
        // Assigning the found view to a StoryProgressBar variable casts it implicitly. A view with
        // this ID of another class therefore raises ClassCastException rather than the
        // missing-view exception.
        com.ixsafen.blazesdk.features.stories.progressbar.StoryProgressBar blazeStoryProgressBar = rootView.findViewById(R.id.blaze_storyProgressBar);
        if (blazeStoryProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyProgressBar));
        }
        android.widget.ImageView blazeStoryShare = rootView.findViewById(R.id.blaze_storyShare);
        if (blazeStoryShare == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyShare));
        }
        android.widget.TextView blazeStoryTitle = rootView.findViewById(R.id.blaze_storyTitle);
        if (blazeStoryTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyTitle));
        }
        // Last lookup; reaching the constructor call means all eighteen IDs resolved.
        android.view.View blazeStoryTouchArea = rootView.findViewById(R.id.blaze_storyTouchArea);
        if (blazeStoryTouchArea == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.blaze_storyTouchArea));
        }
        // rootView is cast twice, once for rootView and once for blazeStoryItemRootContainer. A
        // root that is not a ConstraintLayout raises ClassCastException only here, after every
        // lookup has passed.
        return new StoryItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeInteractionContainer, blazePreviewImage, blazeStoriesProgressbar, blazeStoryClose, blazeStoryContainer, blazeStoryCta, blazeStoryHeaderGradient, (androidx.constraintlayout.widget.ConstraintLayout) rootView, blazeStoryLiveChip, blazeStoryMuteButton, blazeStoryNext, blazeStoryOverlay, blazeStoryPlayerContainer, blazeStoryPlayerTouchArea, blazeStoryPrevious, blazeStoryProgressBar, blazeStoryShare, blazeStoryTitle, blazeStoryTouchArea);
    }
}
