/*
 * Binds each story group to a RecyclerView page that shows its current moment, a themed title, a
 * mute button and a share button, and lays out the player and preview image with a fixed dimension
 * ratio. Callers then drive a page by its adapter position through suspend methods, each of which
 * first waits in awaitViewHolder until that page's view holder exists and then changes it. One
 * InteractionWebView is created when the adapter is attached, moved into whichever page shows an
 * interaction, and destroyed on detach. Errors in these methods go to
 * BlazeSDK.globalThrowableCatcher instead of being thrown to the caller.
 */
package app.stories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.webview.InteractionPreDrawListener
import app.player.InteractionData
import app.view.util.setFontResource
import app.config2.ConfigValues
import app.parcel.extractContent
import app.stories3.StoriesPresenterBase
import app.ui2.LayoutChangeOnce
import app.view.util.applyImageStates
import app.view.util.hide
import app.view.util.setGradientBackground
import app.webview.InteractionWebView
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.databinding.StoryItemBinding
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.moments.MomentInteraction
import app.moments.MomentPlaceholder
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import app.moments.MomentItem
import app.moments.StoryGroup

internal class StoryPlayerAdapter(
    private val listener: StoriesPresenterBase,
    private val playerTheme: StoryPlayerTheme?,
) : ListAdapter<StoryGroup, StoryItemViewHolder>(StoryItemDiff) {

    /**
     * Set only while the adapter is attached; awaitViewHolder stops waiting and returns null once
     * this is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * A single web view shared by all pages and re-parented into the page that shows an
     * interaction; it is null before attach and after detach.
     */
    var webView: InteractionWebView? = null

    override fun onBindViewHolder(holder: StoryItemViewHolder, position: Int) {
        val item = getItem(position)

        try {
            holder.storyGroup = item
            holder.playerTheme = playerTheme

            // Show preview image
            holder.binding.blazePreviewImage.isVisible = true

            // An index from currentIndex() outside moments throws here, and the catch below then
            // skips the rest of the binding for this holder.
            val moment = item.moments[item.currentIndex()]

            // Player theme
            playerTheme?.apply {
                holder.binding.blazeStoryContainer.setBackgroundColor(backgroundColor)
                holder.binding.blazeStoryTitle.apply {
                    textSize = title.textSize
                    setTextColor(title.textColor)
                    setFontResource(title.fontResId)
                }
            }

            // Same touch listener on both touch areas
            val swipeTouchListener = holder.swipeListener
            // Both areas get the same listener instance, so swipe state is shared whichever area
            // the touch starts in.
            holder.binding.blazeStoryTouchArea.setOnTouchListener(swipeTouchListener)
            holder.binding.blazeStoryPlayerTouchArea.setOnTouchListener(swipeTouchListener)

            holder.binding.blazeStoryMuteButton.apply {
                // Selected means sound on, so a muted flag of true leaves the button unselected.
                isSelected = !StoryItemViewHolder.isMuted
                applyImageStates(playerTheme?.buttons?.muteButton?.image)
            }

            // The share click listener is set only when content can be extracted from the moment
            // and ConfigValues.valid holds.
            moment.extractContent()?.let {
                if (ConfigValues.valid) {
                    holder.binding.blazeStoryShare.setOnClickListener { listener.onShareClicked() }
                }
            }
            holder.bindItem(moment, true)

            holder.binding.blazeStoryMuteButton.setOnClickListener { listener.onMuteClicked() }

            val container = holder.binding.blazeStoryContainer
            val playerContainer = holder.binding.blazeStoryPlayerContainer
            val previewImage = holder.binding.blazePreviewImage

            // Clones the container's current constraints, sets top-aligned biases and the same
            // dimension ratio on the player container and preview image, then writes them back
            // with applyTo.
            with(ConstraintSet()) {
                clone(container)
                setVerticalBias(playerContainer.id, 0f)
                setVerticalBias(previewImage.id, 0f)
                setVerticalBias(container.id, 0f)
                setDimensionRatio(playerContainer.id, "0.5625")
                setDimensionRatio(previewImage.id, "0.5625")
                setVerticalBias(playerContainer.id, 0f)
                applyTo(container)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    /**
     * Inflates without attaching to the parent, which RecyclerView requires; the header gradient
     * comes from the theme and is applied once here rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_story, parent, false)
        val itemBinding = StoryItemBinding.bind(itemView)
        playerTheme?.apply {
            if (this.playerHeaderGradient.isVisible) {
                itemBinding.blazeStoryHeaderGradient.setGradientBackground(
                    playerHeaderGradient.startColor,
                    playerHeaderGradient.endColor,
                )
            }
        }
        return StoryItemViewHolder(itemBinding, listener)
    }

    /**
     * A new web view is built on each attach, using the RecyclerView's context.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        webView = InteractionWebView(recyclerView.context)
    }

    /**
     * Destroys the web view and drops both references, so later calls to showInteraction return at
     * once.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        webView?.destroy()
        webView = null
    }

    // Waits for layout passes until the view holder at the position is bound
    private suspend fun awaitViewHolder(index: Int): StoryItemViewHolder? {
        return try {
            var holder: StoryItemViewHolder? = null
            while (true) {
                // Returns null while the position is not yet laid out, for example just after a
                // scroll or list change.
                holder = recyclerView?.findViewHolderForAdapterPosition(index) as? StoryItemViewHolder
                // The loop ends when a holder is found or the coroutine is no longer active; in
                // the inactive case the holder may still be null.
                if (!coroutineContext.isActive || holder != null) break
                val rv = recyclerView ?: break
                // Suspends until the layout-change listener resumes the continuation, then looks
                // the position up again, so one lookup runs per layout pass.
                suspendCoroutine<Unit> { continuation ->
                    rv.addOnLayoutChangeListener(LayoutChangeOnce(continuation))
                }
            }
            holder
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
            null
        }
    }

    suspend fun showInteraction(index: Int) {
        // Without a web view (before attach or after detach) there is nothing to show, so it
        // returns before waiting for a holder.
        val view = webView ?: return
        val holder = awaitViewHolder(index) ?: return
        val itemBinding = holder.binding

        try {
            // Hidden before any move so the view does not flash in its old page while it is
            // re-parented.
            view.clearAnimation()
            view.isVisible = false

            with(holder) {
                // Removes any pending pre-draw task from an earlier call, so an older interaction
                // cannot run after this one.
                preDrawListener?.removeListener()

                currentItem?.let { item: MomentItem ->
                    val interaction = when (val interactionType = item.interaction) {
                        is LayerClickHandler -> interactionType.page.interaction
                        is MomentInteraction -> interactionType.momentsModel.interaction
                        is AdContent -> null
                        is MomentPlaceholder -> null
                    }
                    interaction?.let {
                        // Interaction WebView logic
                        with(view) {
                            isVisible = false
                            // Detaches the view from its current parent first, because addView
                            // fails on a view that already has a parent.
                            if (binding.blazeInteractionContainer != parent) {
                                (parent as? ViewGroup)?.removeView(view)
                                binding.blazeInteractionContainer.addView(view)
                            }
                        }
                        // The task runs from the one-shot pre-draw listener, so it starts once, on
                        // the container's next draw after layout.
                        val task = ShowInteractionAction(currentItem, holder, interaction, view)
                        preDrawListener = OneShotPreDrawListener.add(
                            binding.blazeInteractionContainer,
                            InteractionPreDrawListener(itemBinding.blazeInteractionContainer, interaction, view, task),
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun setProgressVisible(index: Int, visible: Boolean) {
        try {
            // If no holder is found the visibility change is dropped silently.
            awaitViewHolder(index)?.apply {
                binding.blazeStoriesProgressbar.isVisible = visible
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun updatePlayable(index: Int, playable: MomentItem) {
        try {
            awaitViewHolder(index)?.apply {
                // Rebinding happens only when the moment id changes; binding the same id again
                // leaves the holder as it is.
                if (currentItem?.id != playable.id) {
                    // Example: a current moment with 3 progress segments replaced by one with 3
                    // gives animate true and passes false to bindItem; a count of 2 against 3, or
                    // no current item, passes true.
                    val animate = currentItem?.let {
                        countProgressSegments(playable) == countProgressSegments(it)
                    } ?: false
                    bindItem(playable, !animate)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun hidePreviewImage(index: Int) {
        try {
            awaitViewHolder(index)?.apply {
                binding.blazePreviewImage.hide()
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun applyStoryGroup(playerState: InteractionData, index: Int) {
        try {
            awaitViewHolder(index)?.attachPlayerView(playerState)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    /**
     * Holders adjacent to index get the same mute state; each await may suspend until that
     * neighbour is laid out.
     */
    suspend fun updateNeighbours(index: Int, muted: Boolean) {
        // Neighbours that have state
        try {
            awaitViewHolder(index)?.apply {
                setMuted(muted)
            }
            // Bounds checks keep index - 1 and index + 1 inside currentList, so the first and last
            // pages touch only one neighbour.
            if (index > 0) {
                awaitViewHolder(index - 1)?.apply {
                    setMuted(muted)
                }
            }
            if (index < currentList.size - 1) {
                awaitViewHolder(index + 1)?.apply {
                    setMuted(muted)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    /**
     * Same as showInteraction but with its own catch for anything thrown outside that method's try
     * block.
     */
    suspend fun refreshInteraction(index: Int) {
        try {
            showInteraction(index)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun updateProgress(index: Int, playTime: Long, duration: Long) {
        try {
            updateProgress(awaitViewHolder(index), playTime, duration)
            // Neighbours that have state
            if (index > 0) {
                updateProgress(awaitViewHolder(index - 1), 0, 0)
            }
            if (index < currentList.size - 1) {
                updateProgress(awaitViewHolder(index + 1), 0, 0)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    private fun updateProgress(holder: StoryItemViewHolder?, playTime: Long, duration: Long) {
        holder?.apply {
            // Example: playTime 1500 and duration 6000 give 25; with duration 0, 0f/0 is NaN and
            // toInt() yields 0, so the neighbour reset above shows 0.
            val percent = (playTime.toFloat() / duration * 100).toInt()
            val progressIndex = currentItem?.index ?: 0
            binding.blazeStoryProgressBar.apply {
                try {
                    // An item index at or beyond the number of progress bars throws, and the catch
                    // sends it to the global catcher without stopping the other updates.
                    currentProgressbar = progressIndex
                    progressBars[progressIndex].setProgressPercentage(percent)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
        }
    }
}
