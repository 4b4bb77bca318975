/*
 * Binds each MomentItem into a full-screen cell and then, through suspend calls keyed by adapter
 * position, updates the cell the player is working on. onCreateViewHolder applies the theme's
 * header and footer gradients, and onBindViewHolder resets the controls, loads a preview image,
 * fills in the text and buttons, and fixes the player area's aspect ratio. Each suspend method
 * first waits in findHolderForPosition until a holder exists for the position, then changes that
 * cell; updatePlayButton and updateProgress also reset the cells on either side. A single
 * InteractionWebView is created when the adapter attaches to a RecyclerView, destroyed on detach,
 * and moved into whichever cell attachInteractionView is given.
 */
package moments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.theme.player.PlayerFooterGradientPositioning
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import app.config2.ConfigValues
import com.ixsafen.blazesdk.databinding.MomentItemBinding
import coil.request.ImageRequest
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.moments.MomentInteraction
import app.moments.MomentPlaceholder
import app.moments.ImageMomentContent
import app.player.InteractionData
import app.moments.MediaLayerModel
import app.moments.MomentItem
import app.moments.UnknownMomentContent
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import app.parcel.extractContent
import playback.PlayButtonState
import app.preload.MediaCacheManager
import app.ui2.LayoutChangeOnce
import app.view.util.setGradientBackground
import app.webview.InteractionPreDrawListener
import app.webview.InteractionWebView

/**
 * Items are compared with ItemDiffCallback, so submitted lists are diffed rather than rebound
 * wholesale; listener receives share clicks and is handed to each holder.
 */
internal class MomentPlayerAdapter(
    val listener: MomentsPlayerFragment,
    val theme: MomentPlayerTheme?
) : ListAdapter<MomentItem, RecyclerView.ViewHolder>(ItemDiffCallback) {
    /**
     * Set only while attached; findHolderForPosition stops waiting and returns null once this is
     * null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * One web view is shared by all cells and exists only between attach and detach, so
     * attachInteractionView does nothing outside that window.
     */
    var interactionWebView: InteractionWebView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.blaze_layout_fragment_moments, parent, false)
        val binding = MomentItemBinding.bind(view)
        // A gradient is painted only when the theme marks it visible; otherwise the layout's own
        // background stays, and a null theme leaves both untouched.
        theme?.let { pt ->
            if (pt.playerHeaderGradient.isVisible) {
                binding.blazeMomentHeaderGradient.setGradientBackground(
                    pt.playerHeaderGradient.startColor,
                    pt.playerHeaderGradient.endColor
                )
            }
            if (pt.playerFooterGradient.isVisible) {
                binding.blazeMomentFooterGradient.setGradientBackground(
                    pt.playerFooterGradient.startColor,
                    pt.playerFooterGradient.endColor
                )
            }
        }
        return MomentViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val momentViewHolder = holder as MomentViewHolder
        val item = getItem(position)
        val binding = momentViewHolder.binding
        try {
            // The footer constraint is set on every bind because holders are recycled:
            // BOTTOM_TO_PLAYER uses constrainFooterGradient, and any other value, including a null
            // theme, pins it to the bottom.
            when (theme?.playerFooterGradient?.endPositioning) {
                PlayerFooterGradientPositioning.BOTTOM_TO_PLAYER -> momentViewHolder.constrainFooterGradient()
                else -> momentViewHolder.constrainFooterGradientToBottom()
            }

            // Must be set before the later suspend calls, since updatePlayButton and
            // attachInteractionView read currentItem to decide what the cell shows.
            momentViewHolder.currentItem = item
            momentViewHolder.bindTheme(theme, item)

            val controllerImageView = binding.blazeMomentsPlayPause
            val touchView = binding.blazeMomentsPlayerTouch
            val constraintLayout = binding.blazeMomentsRoot
            val previewImageView = binding.blazePreviewImage
            val momentsRootContainer = binding.blazeFragmentMomentsRootContainer

            //reset state
            controllerImageView.isVisible = false
            // A recycled holder may still carry the previous item's toggle listener; only
            // updatePlayButton installs a new one for the active position.
            touchView.setOnClickListener(null)

            momentViewHolder.bindSeekBar(theme?.playerSeekBar)
            binding.blazeMomentsText.setOnClickListener(
                ExpandTextClickListener(binding)
            )
            // hidePreview may have made the preview invisible in a recycled holder, so each bind
            // shows it again until playback hides it.
            previewImageView.isVisible = true

            // UnknownMomentContent loads with null data, so no preview image is fetched.
            // A video shows its poster until it plays.
            val imageUrl = when (val content = item.content) {
                is UnknownMomentContent -> null
                is ImageMomentContent -> content.url
                is MediaLayerModel -> content.posterUrl ?: item.thumbnail
            }

            // For UnknownMomentContent the request is built with null data, so nothing is fetched
            // into the preview.
            val imageRequest = ImageRequest.Builder(momentsRootContainer.context)
                .data(imageUrl)
                .target(previewImageView)
                .build()
            // The loader comes from MediaCacheManager, so preview requests go through its shared
            // loader instead of a new one per bind.
            MediaCacheManager.getImageLoader(binding.blazeFragmentMomentsRootContainer.context).enqueue(imageRequest)

            binding.blazeMomentsText.text = item.text
            binding.blazeMomentsCta.text = item.cta?.text

            //bind theme for like button
            momentViewHolder.bindLikeButton(
                item,
                theme?.buttons?.likeButton
            )
            binding.blazeMomentsTitle.text = item.title

            // The share button appears only when the item yields share content and
            // ConfigValues.valid is true; in every other case it is hidden.
            val shareContent = item.extractContent()
            if (shareContent == null) {
                binding.blazeMomentsShareButton.isVisible = false
            } else {
                if (ConfigValues.valid) {
                    binding.blazeMomentsShareButton.isVisible = true
                    binding.blazeMomentsShareButton.setOnClickListener { listener.onShareClicked() }
                } else {
                    binding.blazeMomentsShareButton.isVisible = false
                }
            }

            // Only media moments show this bar, and only when the theme's seek bar is explicitly
            // visible; a null theme or seek bar hides it.
            binding.blazeMomentsProgress.isVisible =
                item.content is MediaLayerModel && theme?.playerSeekBar?.isVisible == true

            // Cloning copies the layout's current constraints, so only the biases and ratios below
            // change; a bias of 0 pins each view to the top of its free space.
            ConstraintSet().also { constrains ->
                constrains.clone(constraintLayout)
                constrains.setVerticalBias(
                    touchView.id,
                    0f
                )
                constrains.setVerticalBias(previewImageView.id, 0f)
                constrains.setVerticalBias(constraintLayout.id, 0f)
                // ConstraintLayout reads a single number as width divided by height, so a
                // 1080-pixel-wide touch area becomes 1920 pixels tall.
                constrains.setDimensionRatio(touchView.id, "0.5625")
                constrains.setDimensionRatio(previewImageView.id, "0.5625")
                constrains.setVerticalBias(touchView.id, 0f)
                // The edited constraints take effect only once written back to the layout here.
                constrains.applyTo(constraintLayout)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // The web view uses the RecyclerView's context and lives until onDetachedFromRecyclerView
        // destroys it.
        interactionWebView = InteractionWebView(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        // Destroying and clearing the reference means any later attachInteractionView returns at
        // its first line.
        interactionWebView?.destroy()
        interactionWebView = null
    }

    /**
     * This method can potentially be called before the view associated with
     * this holder is added to the RecyclerView, so it waits for layout passes
     * while the coroutine is active. Errors are reported and null is returned.
     */
    private suspend fun findHolderForPosition(position: Int): MomentViewHolder? {
        try {
            var holder: MomentViewHolder? = null
            while (true) {
                // Returns null while the position has no laid-out view, which is the case the loop
                // waits out.
                holder = recyclerView?.findViewHolderForAdapterPosition(position) as? MomentViewHolder
                // On cancellation the loop ends with whatever it found, possibly null, instead of
                // waiting again.
                if (!coroutineContext.isActive || holder != null) {
                    return holder
                }
                // If the adapter was detached while waiting, there is nothing to wait on, so the
                // search ends with null.
                val recyclerView = recyclerView ?: return null
                // The coroutine stays suspended until the continuation handed to LayoutChangeOnce
                // is resumed, after which the lookup is retried.
                suspendCoroutine<Unit> { continuation ->
                    recyclerView.addOnLayoutChangeListener(LayoutChangeOnce(continuation))
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        return null
    }

    suspend fun setProgressVisibility(position: Int, visible: Boolean) {
        try {
            // Nothing changes if no holder is found; this bar is separate from
            // blazeMomentsProgress, which onBindViewHolder sets.
            findHolderForPosition(position)?.binding?.blazeMomentsProgressbar?.let {
                it.isVisible = visible == true
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun bindInteraction(interactionData: InteractionData, position: Int) {
        try {
            // The player view is attached only to the holder found for this position; a null
            // holder skips it.
            findHolderForPosition(position)?.attachPlayerView(interactionData)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    /* Only the cell at the given position gets a play button and a click listener;
       the neighbouring cells have theirs hidden and cleared. */
    suspend fun updatePlayButton(playButtonState: PlayButtonState, position: Int) {
        try {
            findHolderForPosition(position)?.let {
                val binding = it.binding
                // Content that is not a MediaLayerModel, including a holder with no currentItem,
                // gets no button and no touch handling.
                when (it.currentItem?.content) {
                    !is MediaLayerModel -> {
                        binding.blazeMomentsPlayPause.isVisible = false
                        binding.blazeMomentsPlayerTouch.setOnClickListener(null)
                    }

                    else -> {
                        // The button is visible while paused and hidden while playing.
                        binding.blazeMomentsPlayPause.isVisible = !playButtonState.isPlaying
                        if (playButtonState.isEnabled) {
                            // The listener captures isPlaying as it is now, so each state change
                            // needs a fresh call here to keep the toggle correct.
                            binding.blazeMomentsPlayerTouch.setOnClickListener(
                                PlayerToggleClickListener(it, playButtonState.isPlaying)
                            )
                        } else {
                            binding.blazeMomentsPlayerTouch.setOnClickListener(null)
                        }
                    }
                }
            }
            // Neighbours are reset one by one, each possibly waiting for layout; with five items,
            // position 3 resets 2 and 4, position 0 resets only 1, and position 4 resets only 3.
            if (position > 0) {
                findHolderForPosition(position - 1)?.let {
                    val binding = it.binding
                    binding.blazeMomentsPlayPause.isVisible = false
                    binding.blazeMomentsPlayerTouch.setOnClickListener(null)
                }
            }
            if (position < currentList.size - 1) {
                findHolderForPosition(position + 1)?.let {
                    val binding = it.binding
                    binding.blazeMomentsPlayPause.isVisible = false
                    binding.blazeMomentsPlayerTouch.setOnClickListener(null)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun updateProgress(position: Int, currentPosition: Long, duration: Long) {
        try {
            findHolderForPosition(position)?.let {
                val binding = it.binding
                // The seek bar takes a percentage: 1500 ms of 6000 ms gives 25.0, sent as 25.
                val output = currentPosition.toDouble() / duration * 100
                binding.blazeMomentsSeekBar.setPosition(
                    (if (output.isNaN()) 0.0 else output).toLong()
                )
            }
            // Adjacent cells are set back to the start so a swipe never reveals a stale position.
            if (position > 0) {
                findHolderForPosition(position - 1)?.let {
                    val binding = it.binding
                    binding.blazeMomentsSeekBar.setPosition(0)
                }
            }
            if (position < currentList.size - 1) {
                findHolderForPosition(position + 1)?.let {
                    val binding = it.binding
                    binding.blazeMomentsSeekBar.setPosition(0)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun showInteraction(position: Int) {
        return try {
            attachInteractionView(position)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    suspend fun hidePreview(position: Int) {
        try {
            findHolderForPosition(position)?.binding?.blazePreviewImage?.let {
                // isInvisible keeps the preview's layout space; onBindViewHolder makes it visible
                // again on the next bind.
                it.isInvisible = true
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    private suspend fun attachInteractionView(position: Int) {
        // Returns quietly when the adapter is detached or no holder appears for the position.
        val interactionWebView: InteractionWebView = interactionWebView ?: return
        val holder: MomentViewHolder = findHolderForPosition(position) ?: return
        try {
            val binding = holder.binding
            val fragmentMomentsRootContainer = binding.blazeInteractionContainer
            // The shared view is hidden and this holder's earlier pre-draw listener removed before
            // deciding whether there is an interaction, so a return below leaves it hidden with
            // nothing pending.
            interactionWebView.clearAnimation()
            interactionWebView.isGone = true
            holder.preDrawListener?.removeListener()
            val item = holder.currentItem ?: return
            //grab current interaction model
            val interactionModel = when (val interaction = item.interaction) {
                is AdContent -> null
                is LayerClickHandler -> interaction.page.interaction
                is MomentInteraction -> interaction.momentsModel.interaction
                is MomentPlaceholder -> null
            } ?: return

            interactionWebView.isGone = true

            //attach webView if detached
            val isAttached = fragmentMomentsRootContainer == interactionWebView.parent
            // A view can have only one parent, so the web view is taken out of the previous cell's
            // container before being added here; adding it while it still has a parent would
            // throw.
            if (!isAttached) {
                (interactionWebView.parent as? ViewGroup)?.removeView(interactionWebView)
                fragmentMomentsRootContainer.addView(interactionWebView)
            }

            //listener that loads the interaction view whenever it is ready
            val loadInteractionView = LoadInteractionAction(
                item,
                holder,
                interactionModel,
                interactionWebView
            )

            //runs once on the container's next pre-draw
            val predrawListener = InteractionPreDrawListener(
                view = fragmentMomentsRootContainer,
                interactionModel = interactionModel,
                interactionWebView = interactionWebView,
                onComplete = loadInteractionView
            )

            //kept on the holder so it can be removed on the next attach
            holder.preDrawListener = OneShotPreDrawListener
                .add(fragmentMomentsRootContainer, predrawListener)

        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
