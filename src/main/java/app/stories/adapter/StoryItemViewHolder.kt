/*
 * Binds one story page inside a RecyclerView: the preview image, the call-to-action button, a live
 * or ad chip, the share, mute and close buttons, a segmented progress bar, the title with its age
 * suffix, and a player view that moves between pages. bindItem is the entry point. It stores the
 * item in currentItem first, then calls bindCta, bindLiveChip and bindProgressBars, which read
 * currentItem, storyGroup and playerTheme. Those fields must be set before binding, or the themed
 * parts are skipped. attachPlayerView takes the player view from whichever page holds it, and the
 * mute flag lives in the companion object, so every holder shares it.
 */
package app.stories.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import app.moments.AdContent
import app.config2.ConfigValues
import com.ixsafen.blazesdk.databinding.StoryItemBinding
import coil.request.ImageRequest
import app.parcel.extractContent
import app.ui2.DisappearanceMode
import app.ui2.TruncatedTextSetter
import app.preload.MediaCacheManager
import app.moments.ImageMomentContent
import app.player.InteractionData
import app.moments.MediaLayerModel
import app.moments.MomentItem
import app.moments.StoryGroup
import app.moments.UnknownMomentContent
import app.stories3.StoriesPresenterBase
import app.view.util.applyButtonTheme
import app.view.util.applyImageStates
import app.view.util.calculateTimeAgo
import app.view.util.createRoundedDrawable
import app.view.util.setFontResource
import app.view.util.findAncestorById
import app.view.util.setBottomToBottom
import app.view.util.setEndToEnd
import app.view.util.setStartToStart
import app.view.util.setTopToTop
import app.view.util.setViewBottomMargin
import app.view.util.setViewMarginStart
import app.view.util.show
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipTheme
import com.ixsafen.blazesdk.core.theme.player.PlayerTextCase
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerProgressBar
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme

/**
 * Close clicks go to listener.onExit. Previous and next clicks go to the touch listener, which
 * steps backward or forward with animation.
 */
internal class StoryItemViewHolder(
    val binding: StoryItemBinding,
    val listener: StoriesPresenterBase,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Used only to count segment items. When it is null, a segment item gets zero progress bars.
     */
    var storyGroup: StoryGroup? = null
    /**
     * When null, bindItem skips the CTA, chip and all three themed buttons, and progress bars are
     * built with a null theme.
     */
    var playerTheme: StoryPlayerTheme? = null
    /**
     * Holds the last item passed to bindItem. The progress bars and attachPlayerView read it
     * instead of taking an item argument.
     */
    var currentItem: MomentItem? = null
    var preDrawListener: OneShotPreDrawListener? = null

    /**
     * Assigned at the end of init, after the click lambdas that use it. Those lambdas read it only
     * when a click happens, so by then it is set.
     */
    val swipeListener: StoryPlaybackTouchListener

    init {
        binding.blazeStoryClose.setOnClickListener {
            listener.onExit()
        }
        binding.blazeStoryPrevious.setOnClickListener {
            swipeListener.onBackward(leaveWithoutAnimation = false)
        }
        binding.blazeStoryNext.setOnClickListener {
            swipeListener.onForward(leaveWithoutAnimation = false)
        }
        swipeListener = StoryPlaybackTouchListener(this)
    }

    /**
     * A non-segment item always gets one bar. A segment item gets one bar per moment in the group
     * that has a segmentIndex. For example, a group of 5 moments where 3 have an index gives 3. A
     * null or empty group gives 0.
     */
    fun countProgressSegments(item: MomentItem): Int {
        val isSegmentItem = item.segmentIndex != null
        if (!isSegmentItem) {
            return 1
        }
        val itemsList = storyGroup?.moments ?: return 0
        var count = 0
        if (itemsList.isEmpty()) {
            return 0
        }
        for (nextItem in itemsList) {
            if (nextItem.segmentIndex != null) {
                count = count.inc()
            }
        }
        return count
    }

    /**
     * Lays out the CTA and share button according to the positioning ordinal, then styles the CTA
     * from the item's data.
     */
    fun bindCta(
        ctaButton: Button,
        ctaTheme: StoryPlayerItemCtaTheme,
        item: MomentItem,
    ) {
        with(binding) {
            // Positions by the ordinal of PlayerCtaPositioning; other values leave the layout untouched
            when (ctaTheme.layoutPositioning.ordinal) {
                0 -> {
                    with(blazeStoryCta) {
                        // A width of 0 means match-constraint in ConstraintLayout, so the 70%
                        // percent width below takes effect.
                        layoutParams.width = 0
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        (layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth =
                            0.7f
                    }

                    with(blazeStoryCta) {
                        setBottomToBottom(blazeStoryItemRootContainer.id)
                        setStartToStart(blazeStoryItemRootContainer.id)
                    }

                    with(blazeStoryShare) {
                        (blazeStoryCta.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Anchors the CTA's end to the share button's start, so the CTA sits
                            // at bottom-left and the share button stays to its right at the row's
                            // end.
                            endToStart = id
                            blazeStoryCta.layoutParams = this
                        }
                        setTopToTop(blazeStoryCta.id)
                        setBottomToBottom(blazeStoryCta.id)
                        setEndToEnd(blazeStoryItemRootContainer.id)
                    }
                }

                1 -> {
                    with(blazeStoryCta) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        setBottomToBottom(blazeStoryItemRootContainer.id)
                        setStartToStart(blazeStoryItemRootContainer.id)
                        setEndToEnd(blazeStoryItemRootContainer.id)
                    }
                    with(blazeStoryShare) {
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Stacks the share button above the full-width CTA, at the player
                            // container's end, with a large bottom margin.
                            bottomToTop = blazeStoryCta.id
                            layoutParams = this
                        }
                        this.setEndToEnd(blazeStoryPlayerContainer.id)
                        this.setViewBottomMargin(
                            root.context.resources.getDimension(R.dimen.blaze_common_large_margin)
                                .toInt(),
                        )
                    }
                }
            }

            // Cta button behavior
            val itemCta = item.cta
            // Without a CTA, or with blank text, the button goes INVISIBLE rather than GONE, so it
            // keeps its size for the share button anchored to it.
            if (itemCta != null && itemCta.text.isBlank().not()) {
                blazeStoryCta.textSize = ctaTheme.textSize
                blazeStoryCta.setFontResource(ctaTheme.fontResId)

                val backgroundColor = itemCta.backgroundColor
                val textColor = itemCta.textColor
                ctaButton.text = itemCta.text

                // Set button background
                try {
                    // Color.parseColor throws on an unreadable color string. The error is logged,
                    // and the button keeps whatever background it had before.
                    ctaButton.background =
                        createRoundedDrawable(
                            Color.parseColor(backgroundColor),
                            ctaTheme.cornerRadius,
                        )
                } catch (e: Exception) {
                    Log.e("Color exception - background", backgroundColor)
                }

                // Set button text color
                try {
                    ctaButton.setTextColor(Color.parseColor(textColor))
                } catch (e: IllegalArgumentException) {
                    Log.e("Color exception - text, ", textColor)
                }

                // Each bind replaces the click handler, so a recycled holder acts on the item it
                // currently shows.
                blazeStoryCta.setOnClickListener(CtaClickListener(item, this@StoryItemViewHolder))

                ctaButton.visibility = View.VISIBLE
            } else {
                ctaButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rebuilds the bars from scratch. It fills every bar before the active segment to 100 and
     * leaves the active and later bars untouched. For example, 4 segments with active index 2
     * gives bars 0 and 1 full, bars 2 and 3 empty, and 3 spacers. The active index comes from
     * currentItem, which bindItem sets before calling this.
     */
    fun bindProgressBars(item: MomentItem, progressBarTheme: StoryPlayerProgressBar?) {
        val segmentCount = countProgressSegments(item)
        val progressBarContainer = binding.blazeStoryProgressBar
        val activeSegmentNumber = currentItem?.segmentIndex ?: 0

        try {
            try {
                // Views and the progressBars list are cleared separately. If only one were
                // cleared, indexes into progressBars would not match the new bars.
                progressBarContainer.removeAllViews()
                progressBarContainer.progressBars.clear()
            } catch (t: Throwable) {
                BlazeSDK.globalThrowableCatcher(t, null)
            }

            for (index in 0 until segmentCount) {
                progressBarContainer.addProgressBar(progressBarTheme)

                if (index < activeSegmentNumber) {
                    progressBarContainer.progressBars[index].setProgressPercentage(100)
                }

                if (index < segmentCount - 1) {
                    try {
                        progressBarContainer.addView(
                            View(progressBarContainer.context).apply {
                                // Spacer between bars, 7 raw pixels wide. No spacer follows the
                                // last bar.
                                layoutParams = LinearLayout.LayoutParams(7, LinearLayout.LayoutParams.WRAP_CONTENT)
                            },
                        )
                    } catch (t: Throwable) {
                        BlazeSDK.globalThrowableCatcher(t, null)
                    }
                }
            }
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    /**
     * A live item takes precedence over an ad. A live ad shows the live chip.
     */
    fun bindLiveChip(currentItem: MomentItem, theme: StoryPlayerTheme) {
        with(binding) {
            var hasChip = false
            var chip: IPlayerItemChipTheme? = null
            if (currentItem.isLive) {
                chip = theme.chips.liveChip
                hasChip = true
            } else if (currentItem.interaction is AdContent) {
                chip = theme.chips.adChip
                hasChip = true
            }
            val context = root.context
            with(blazeStoryTitle) {
                with(blazeStoryLiveChip) {
                    if (hasChip) {
                        // Init
                        val backgroundColor = chip?.backgroundColor
                        // A rounded pill with 32-pixel radius on all four corners and no stroke.
                        // Without a chip color, the drawable has no fill.
                        val background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadii = floatArrayOf(32f, 32f, 32f, 32f, 32f, 32f, 32f, 32f)
                            if (backgroundColor != null) {
                                setColor(backgroundColor.toInt())
                            }
                            setStroke(0, Color.TRANSPARENT)
                        }
                        setBackground(background)
                        text = chip?.text
                        // White is used when the chip gives no text color.
                        setTextColor(chip?.textColor ?: Color.WHITE)
                        chip?.padding?.let {
                            setPadding(it.start, it.top, it.end, it.bottom)
                        }

                        // Layout params
                        (blazeStoryTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Places the title right after the chip with a small gap. With no
                            // chip, the chip is GONE and the title gets a large start margin
                            // instead.
                            startToEnd = this@with.id
                            blazeStoryTitle.layoutParams = this
                        }
                        blazeStoryTitle.setViewMarginStart(
                            context.resources.getDimension(R.dimen.blaze_common_small_margin)
                                .toInt(),
                        )
                        visibility = View.VISIBLE
                    } else {
                        blazeStoryTitle.setViewMarginStart(
                            context.resources.getDimension(R.dimen.blaze_common_large_margin)
                                .toInt(),
                        )
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * shouldUpdateProgress decides whether the progress bars are rebuilt. In both cases the active
     * bar is reset to zero.
     */
    fun bindItem(item: MomentItem, shouldUpdateProgress: Boolean) {
        val isAdItem = item.interaction is AdContent
        val lastItemWasAdItem = currentItem?.interaction is AdContent
        // Set before anything else, so bindProgressBars and the active-bar reset below read the
        // new item, not the previous one.
        currentItem = item

        with(binding) {
            try {
                val content = item.content
                val isImageItem = content is ImageMomentContent

                // Display the preview image
                blazePreviewImage.visibility = View.VISIBLE
                // Media layers show their poster and images show their own url. Unknown content
                // requests no image.
                val imageUrl = when (content) {
                    is MediaLayerModel -> content.posterUrl
                    is ImageMomentContent -> content.url
                    is UnknownMomentContent -> null
                }
                val imageRequest = ImageRequest.Builder(blazeStoryItemRootContainer.context)
                    .data(imageUrl)
                    .target(blazePreviewImage)
                    .crossfade(true)
                    .build()
                val imageLoader = MediaCacheManager.getImageLoader(blazeStoryItemRootContainer.context)
                imageLoader.enqueue(imageRequest)

                val theme = playerTheme
                if (theme != null) {
                    // CTA (CALL TO ACTION) BEHAVIOR
                    val ctaTheme: StoryPlayerItemCtaTheme = theme.cta
                    bindCta(blazeStoryCta, ctaTheme, item)

                    bindLiveChip(item, theme)

                    // SHARE BUTTON BEHAVIOR
                    val wouldShowShareButton =
                        if (item.extractContent() != null) ConfigValues.valid else false
                    blazeStoryShare.applyButtonTheme(
                        theme = theme.buttons.shareButton,
                        isVisible = wouldShowShareButton,
                        playableItemType = item.interaction,
                    )

                    // MUTE BUTTON BEHAVIOR
                    val wouldShowMuteButton = content is MediaLayerModel
                    blazeStoryMuteButton.applyButtonTheme(
                        theme = theme.buttons.muteButton,
                        isVisible = wouldShowMuteButton,
                        playableItemType = item.interaction,
                    )

                    // CLOSE BUTTON BEHAVIOR
                    // An ad page shows the close button only when the theme asks for it.
                    val wouldShowCloseButton = !isAdItem || theme.shouldShowCloseButtonForAds
                    // INVISIBLE keeps the close button's space when it is hidden for ads.
                    blazeStoryClose.applyButtonTheme(
                        theme = theme.buttons.exitButton,
                        isVisible = wouldShowCloseButton,
                        playableItemType = item.interaction,
                        disappearanceMode = DisappearanceMode.INVISIBLE,
                    )
                }

                if (shouldUpdateProgress) {
                    bindProgressBars(item, playerTheme?.progressBar)
                }

                // If there are fewer bars than this index, indexing throws and the catch below
                // absorbs it. For example, segmentIndex 3 with 3 bars, or a null storyGroup, which
                // gives no bars at all. Bars before the index keep their earlier state.
                val activeSegmentNumber = currentItem?.segmentIndex ?: 0
                // Guarded since it can throw OutOfBounds
                try {
                    blazeStoryProgressBar.currentProgressbar = activeSegmentNumber
                    // A zero duration and zero progress leave the active bar empty until playback
                    // gives it a duration.
                    blazeStoryProgressBar.progressBars[activeSegmentNumber].duration = 0L
                    try {
                        blazeStoryProgressBar.currentIndex = activeSegmentNumber
                        blazeStoryProgressBar.progressBars[activeSegmentNumber].setProgressPercentage(0)
                    } catch (t: Throwable) {
                        BlazeSDK.globalThrowableCatcher(t, null)
                    }
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher(t, null)
                }

                val suffixStyle = playerTheme?.lastUpdate?.textCase
                // The suffix tells how long ago the page was created.
                val timeAgo = item.createdAt?.calculateTimeAgo()
                // Only UPPERCASE changes the suffix. Any other text case, or no theme, leaves it
                // as calculated.
                val suffix = when (suffixStyle) {
                    PlayerTextCase.UPPERCASE -> timeAgo?.uppercase()
                    else -> timeAgo
                }

                // Posted so it runs after the pending layout pass. A missing title or age becomes
                // an empty string.
                blazeStoryTitle.post(
                    TruncatedTextSetter(
                        blazeStoryTitle,
                        item.title ?: "",
                        suffix ?: "",
                        R.color.blaze_gray,
                        R.dimen.blaze_common_small_text_size,
                    ),
                )
            } catch (e: Exception) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }

    /**
     * Syncs the mute button to the shared flag, then moves the single player view into this page
     * if this page shows media.
     */
    fun attachPlayerView(appPlayerView: InteractionData) {
        with(binding) {
            blazeStoryMuteButton.isSelected = !isMuted
            blazeStoryMuteButton.applyImageStates(playerTheme?.buttons?.muteButton?.image)

            val parent = appPlayerView.view.parent
            // The player is already here, so nothing moves. This keeps playback from being
            // detached and re-added on rebinding.
            if (blazeStoryPlayerContainer == parent) {
                return
            }

            (appPlayerView.view.parent as? View)?.findAncestorById(root.id)?.let { container ->
                StoryItemBinding.bind(container).apply {
                    blazePreviewImage.show()
                    blazeStoryPlayerContainer.removeView(appPlayerView.view)
                }
            }

            // For image or unknown content the player stays detached, and the preview image covers
            // the page.
            if (currentItem?.content is MediaLayerModel) {
                blazeStoryPlayerContainer.addView(appPlayerView.view)
            }
        }
    }

    /**
     * Updates the shared flag and only this page's button. Other pages pick up the flag the next
     * time attachPlayerView runs on them.
     */
    fun setMuted(muted: Boolean) {
        isMuted = muted
        with(binding) {
            blazeStoryMuteButton.isSelected = !muted
            blazeStoryMuteButton.applyImageStates(playerTheme?.buttons?.muteButton?.image)
        }
    }

    companion object {
        /**
         * One flag for every holder, starting muted, and exposed to Java as a plain static field.
         */
        @JvmField
        var isMuted = true
    }
}
