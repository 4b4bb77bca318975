package app.stories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads3.TaskRunnable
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
import model.PlayerState
import app.moments.StoryGroup
import typography.applyFont

internal class StoryPlayerAdapter(
    private val listener: StoriesPresenterBase,
    private val playerTheme: StoryPlayerTheme?,
) : ListAdapter<StoryGroup, StoryItemViewHolder>(StoryItemDiff) {

    private var recyclerView: RecyclerView? = null
    private var webView: InteractionWebView? = null

    override fun onBindViewHolder(holder: StoryItemViewHolder, position: Int) {
        val item = getItem(position)

        try {
            holder.storyGroup = item
            holder.playerTheme = playerTheme

            // Show preview image
            holder.itemBinding.blazePreviewImage.isVisible = true

            // Throws if currentIndex() is outside moments. The catch below reports it, and the
            // holder may be left partly bound.
            val moment = item.moments[item.currentIndex()]

            // Player theme
            playerTheme?.apply {
                holder.itemBinding.blazeStoryContainer.setBackgroundColor(backgroundColor)
                holder.itemBinding.blazeStoryTitle.apply {
                    textSize = title.textSize
                    setTextColor(title.textColor)
                    applyFont(title.fontResId)
                }
            }

            // Same touch listener on both touch areas
            val swipeTouchListener = holder.swipeTouchListener
            holder.itemBinding.blazeStoryTouchArea.setOnTouchListener(swipeTouchListener)
            holder.itemBinding.blazeStoryPlayerTouchArea.setOnTouchListener(swipeTouchListener)

            holder.itemBinding.blazeStoryMuteButton.apply {
                // Selected means sound on, so this is the inverse of the muted flag.
                isSelected = !StoryItemViewHolder.isMuted
                applyImageStates(playerTheme?.buttons?.muteButton?.image)
            }

            moment.extractContent()?.let {
                if (ConfigValues.valid) {
                    holder.itemBinding.blazeStoryOverlay.setOnClickListener(
                        com.melmetix.engagementsdk.widget.view.components.c_2(holder, 1),
                    )
                }
            }
            holder.bindItem(moment, true)

            holder.itemBinding.blazeStoryMuteButton.setOnClickListener(
                com.melmetix.engagementsdk.chat.j_2(holder, 1),
            )

            val container = holder.itemBinding.blazeStoryContainer
            val playerContainer = holder.itemBinding.blazeStoryPlayerContainer
            val previewImage = holder.itemBinding.blazePreviewImage

            // A ratio of 0.5625 is 9:16 width to height. A vertical bias of 0 pins the views to
            // the top instead of centring them.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.blaze_layout_item_story, parent, false)
        val itemBinding = StoryItemBinding.bind(itemView)
        // The theme is fixed for the adapter's lifetime, so the gradient is set once per created
        // holder rather than on every bind.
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

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // A new WebView is made on each attach. The detach below destroys it, so a single adapter
        // never holds two of them.
        webView = InteractionWebView(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        webView?.destroy()
        webView = null
    }

    // Waits for layout passes until the view holder at the position is bound
    private suspend fun awaitViewHolder(index: Int): StoryItemViewHolder? {
        // Returns null once the coroutine is no longer active or the adapter is detached.
        // Otherwise it keeps waiting until a holder is bound at the position.
        return try {
            var holder: StoryItemViewHolder? = null
            while (true) {
                holder = recyclerView?.findViewHolderForAdapterPosition(index) as? StoryItemViewHolder
                if (!coroutineContext.isActive || holder != null) break
                val rv = recyclerView ?: break
                // suspendCoroutine is not cancellable, so cancellation is only noticed after the
                // next layout change resumes the loop.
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
        // One WebView is shared by all holders. It exists only between attach and detach, so
        // before attach or after detach this does nothing.
        val view = webView ?: return
        val holder = awaitViewHolder(index) ?: return
        val itemBinding = holder.itemBinding

        try {
            view.clearAnimation()
            view.isVisible = false

            with(holder) {
                // Drops the pending task from an earlier call, so a stale interaction cannot run
                // on this holder after it rebinds.
                preDrawListener?.removeListener()

                currentItem?.let { item: MomentItem ->
                    val interaction = when (val interactionType = item.interactionType) {
                        is LayerClickHandler -> interactionType.layer.model
                        is MomentInteraction -> interactionType.interaction.model
                        is AdContent -> null
                        is NoInteraction -> null
                    }
                    interaction?.let {
                        // Interaction WebView logic
                        with(view) {
                            isVisible = false
                            // The view must leave its old parent before addView, because adding a
                            // child that already has a parent throws.
                            if (itemBinding.blazeInteractionContainer != parent) {
                                (parent as? ViewGroup)?.removeView(view)
                                itemBinding.blazeInteractionContainer.addView(view)
                            }
                        }
                        val task = ShowInteractionAction(currentItem, holder, interaction, view)
                        // Waits for the container's next draw so the task runs after the container
                        // has been laid out.
                        preDrawListener = OneShotPreDrawListener.add(
                            itemBinding.blazeInteractionContainer,
                            TaskRunnable(itemBinding.blazeInteractionContainer, interaction, view, task, 1),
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
            awaitViewHolder(index)?.apply {
                itemBinding.blazeStoriesProgressbar.isVisible = visible
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun updatePlayable(index: Int, playable: MomentItem) {
        try {
            awaitViewHolder(index)?.apply {
                if (currentItem?.id != playable.id) {
                    // This is true when both items have the same number of progress segments.
                    // Animation is therefore skipped for 3 vs 3 segments, but used for 3 vs 4 or
                    // when there is no current item.
                    val animate = currentItem?.let {
                        countProgressSegments(playable) == countProgressSegments(it)
                    } ?: false
                    bindItem(playable, animate = !animate)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun hidePreviewImage(index: Int) {
        try {
            awaitViewHolder(index)?.apply {
                itemBinding.blazePreviewImage.hide()
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun applyStoryGroup(playerState: PlayerState, index: Int) {
        try {
            awaitViewHolder(index)?.attachPlayerView(playerState)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun updateNeighbours(index: Int, muted: Boolean) {
        // Neighbours that have state
        try {
            awaitViewHolder(index)?.apply {
                setMuted(muted)
            }
            // Only the two neighbours within list bounds are updated. Each wait can suspend until
            // that holder has been laid out.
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
                // Neighbours are reset to 0 percent; see the division in the overload below.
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
            // Divides as Float, so a neighbour reset with playTime 0 and duration 0 gives NaN,
            // which toInt() turns into 0. For example, 1500 of 6000 gives 25.
            val percent = (playTime.toFloat() / duration * 100).toInt()
            val progressIndex = currentItem?.index ?: 0
            itemBinding.blazeStoryProgressBar.apply {
                try {
                    currentProgressbar = progressIndex
                    // An index outside progressBars throws here. It is caught and reported, so one
                    // bad segment index does not stop the other holders from updating.
                    progressBars[progressIndex].progressPercentage = percent
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
            }
        }
    }
}
