/*
 * Holds the views of one moment page and binds an item into them: theme colors and fonts, the like
 * button, the seek bar, the CTA and the live or ad chip. A single player view moves between
 * holders through attachPlayerView. It pulls the player out of whichever moment page holds it now
 * and adds it here only when currentItem has video content, so currentItem must be set before that
 * call. The like and CTA click handlers reach back to the MomentsPlayerFragment given as listener.
 * Two constraint helpers stretch the footer gradient either over the player container or down to
 * the bottom anchor.
 */
package moments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.media3.common.util.Assertions
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import kotlin.math.min
import app.moments.AdContent
import app.moments.MomentInteraction
import app.moments.MomentItem
import app.player.InteractionData
import app.moments.MediaLayerModel
import app.moments.ImageMomentContent
import app.stories.adapter.CtaClickListener
import app.view.util.createRoundedDrawable
import app.view.util.setFontResource
import app.view.util.applyImageStates
import app.view.util.applyButtonTheme
import app.view.util.findAncestorById
import app.view.util.hide
import app.view.util.setBottomToBottom
import app.view.util.setEndToEnd
import app.view.util.setStartToStart
import app.view.util.setTopToTop
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipTheme
import com.ixsafen.blazesdk.databinding.MomentItemBinding
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonLikeTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCollectionTitleTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerSeekBar
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme

internal class MomentViewHolder(
    val binding: MomentItemBinding,
    val listener: MomentsPlayerFragment
) : RecyclerView.ViewHolder(binding.root) {

    var preDrawListener: OneShotPreDrawListener? = null
    /**
     * This is the listener last added to the seek bar, kept so a rebind can remove it first;
     * without that, each rebind would stack one more listener.
     */
    var seekBarListener: ScrubListener? = null
    /**
     * attachPlayerView reads this to decide whether the player belongs in this page.
     */
    var currentItem: MomentItem? = null

    /**
     * If the player already sits in this holder's container, nothing happens.
     */
    fun attachPlayerView(appPlayerView: InteractionData) {
        if (binding.blazeMomentsPlayerContainer != appPlayerView.view.parent) {
            // Detach the player from the item it is currently shown in.
            (appPlayerView.view.parent as? View)?.findAncestorById(binding.root.id)?.let {
                // Binding the old page's root gives access to its views, so its preview image can
                // be hidden and the player removed. A view can have only one parent, so this
                // removal must come before addView below, or addView throws.
                val previousBinding = MomentItemBinding.bind(it)
                previousBinding.blazePreviewImage.hide()
                previousBinding.blazeMomentsPlayerContainer.removeView(appPlayerView.view)
            }

            // The player is added only when currentItem plays a video. Otherwise it stays
            // detached after removal.
            currentItem?.let {
                // Content of any type other than MediaLayerModel leaves the container empty.
                when (it.content) {
                    is MediaLayerModel -> {
                        binding.blazeMomentsPlayerContainer.addView(appPlayerView.view)
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Only a MomentInteraction carries a moments model. Any other item gets an unselected button
     * with no click handler and a hidden count, so a recycled holder shows nothing from its
     * previous item.
     */
    fun bindLikeButton(item: MomentItem, themeLike: MomentPlayerItemButtonLikeTheme?) {
        binding.apply {
            blazeMomentsLikeButton.let { likeButton ->
                val moment = when (val m = item.interaction) {
                    is MomentInteraction -> m.momentsModel
                    else -> null
                }
                var bound = false
                moment?.let {
                    likeButton.isSelected = it.isLiked
                    blazeMomentsLikesCount.text = it.likesCount.toString()
                    blazeMomentsLikesCount.visibility = when {
                        it.likesCount > 0 -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
                    likeButton.setOnClickListener(
                        LikeClickListener(
                            moment = it,
                            likeIcon = likeButton,
                            likeTheme = themeLike,
                            holder = this@MomentViewHolder
                        )
                    )
                    bound = true
                }
                if (!bound) {
                    blazeMomentsLikesCount.visibility = View.INVISIBLE
                    likeButton.setOnClickListener(null)
                    likeButton.isSelected = false
                }
                // The theme is applied on both paths, after the selected state is set.
                likeButton.applyButtonTheme(
                    theme = themeLike,
                    playableItemType = item.interaction,
                )
            }
        }
    }

    /**
     * Stretches the gradient from the top anchor to the bottom of the player container and across
     * the container's width.
     */
    fun constrainFooterGradient() {
        binding.blazeMomentFooterGradient.let {
            it.setTopToTop(binding.blazeMomentsTopAnchor.id)
            it.setBottomToBottom(binding.blazeMomentsPlayerContainer.id)
            it.setStartToStart(binding.blazeMomentsPlayerContainer.id)
            it.setEndToEnd(binding.blazeMomentsPlayerContainer.id)
        }
    }

    /**
     * Uses the same top edge, but the gradient ends at the bottom anchor and takes that anchor's
     * width.
     */
    fun constrainFooterGradientToBottom() {
        binding.blazeMomentFooterGradient.let {
            it.setTopToTop(binding.blazeMomentsTopAnchor.id)
            it.setBottomToBottom(binding.blazeMomentsBottomAnchor.id)
            it.setStartToStart(binding.blazeMomentsBottomAnchor.id)
            it.setEndToEnd(binding.blazeMomentsBottomAnchor.id)
        }
    }

    /**
     * With a null or hidden style, the bar and its listener are left as they were.
     */
    fun bindSeekBar(style: MomentPlayerSeekBar?) {
        if (style?.isVisible == true) {
            binding.blazeMomentsSeekBar.let { seekBar ->
                seekBar.setBufferedColor(style.backgroundColor)
                // Buffered and unplayed parts share the background color, so buffered progress
                // does not stand out.
                seekBar.setUnplayedColor(style.backgroundColor)
                seekBar.setPlayedColor(style.progressColor)
                seekBar.setScrubberColor(style.thumbColor)
                // Each bind resets the bar to an empty track with a duration of 100.
                seekBar.setDuration(100)
                seekBar.setPosition(0)
                // Removing the previous listener first keeps one listener per holder across
                // rebinds.
                seekBarListener?.let {
                    seekBar.removeListener(it)
                }
                seekBarListener = ScrubListener(this).also {
                    Assertions.checkNotNull(it)
                    seekBar.addListener(it)
                }
            }
        }
    }

    /**
     * With a null theme nothing changes, so the views keep what the last bind set.
     */
    fun bindTheme(theme: MomentPlayerTheme?, item: MomentItem) {
        theme?.let { t ->
            binding.apply {
                root.setBackgroundColor(t.backgroundColor)

                blazeMomentsTitle.apply {
                    setTextSize(t.title.textSize)
                    setTextColor(t.title.textColor)
                    setFontResource(t.title.fontResId)
                }

                blazeMomentsCollectionTitle.apply {
                    setTextSize(t.collectionTitle.textSize)
                    setTextColor(t.collectionTitle.textColor)
                    visibility = if (t.collectionTitle.isVisible) View.VISIBLE else View.GONE
                    setFontResource(t.collectionTitle.fontResId)
                }

                blazeMomentsShareButton.applyButtonTheme(
                    theme = t.buttons.shareButton,
                    playableItemType = item.interaction
                )

                blazeMomentsCta.let {
                    val style = t.cta
                    val cta = item.cta

                    // The CTA is shown only for an item whose CTA has non-blank text; otherwise it
                    // is GONE.
                    if (cta != null && cta.text.isNotBlank()) {
                        // The layout update runs once, just before the CTA is next drawn: the CTA
                        // spans the page width between its margins and fills the space between
                        // the anchors, as far as the theme allows.
                        OneShotPreDrawListener.add(it) {
                            val cta = binding.blazeMomentsCta
                            // For example, a 1080 px root with 32 px margins on each side gives a
                            // CTA width of 1016 px.
                            val ctaWidth = binding.blazeFragmentMomentsRootContainer.width - (cta.marginStart + cta.marginEnd)
                            cta.width = ctaWidth
                            // For example, anchors at y 200 and 1400 with 16 px top and bottom
                            // margins leave 1168 px.
                            val ctaHeight = (binding.blazeMomentsBottomAnchor.y - binding.blazeMomentsTopAnchor.y) - (cta.marginTop + cta.marginBottom)
                            // A taller CTA shrinks to that space, a shorter one keeps its height,
                            // and a gap of zero or less leaves the height alone.
                            if (ctaHeight > 0) cta.height = min(cta.height.toFloat(), ctaHeight).toInt()
                        }

                        // These values are read before the with block, where text refers to the
                        // button's own property.
                        val ctaText = cta.text
                        val textColor = cta.textColor
                        val backgroundColor = cta.backgroundColor

                        with(it) {
                            setTextSize(style.textSize)
                            setFontResource(style.fontResId)
                            text = ctaText
                            // parseColor throws on a string it cannot read; the failure is only
                            // logged and the previous background stays.
                            try {
                                background = createRoundedDrawable(
                                    Color.parseColor(backgroundColor),
                                    style.cornerRadius
                                )
                            } catch (e: Exception) {
                                Log.e("Color exception - background", backgroundColor)
                            }

                            // As with the background, any exception from parsing is caught here.
                            // A failed parse keeps the previous text color.
                            try {
                                setTextColor(Color.parseColor(textColor))
                            } catch (e: Exception) {
                                Log.e("Color exception - text, ", textColor)
                            }

                            // The click hands the whole item to the fragment.
                            setOnClickListener { listener.onCtaClicked(item) }

                            visibility = View.VISIBLE
                        }
                    } else {
                        it.visibility = View.GONE
                    }
                }

                // Live comes first: a live item gets the live chip even if its interaction is an
                // ad, and any other item hides the chip.
                var chipVisible = true
                val chip: IPlayerItemChipTheme? = when {
                    item.isLive -> t.chips.liveChip
                    item.interaction is AdContent -> t.chips.adChip
                    else -> {
                        chipVisible = false
                        null
                    }
                }

                root.context
                blazeMomentsChip.apply {
                    if (chipVisible) {
                        val backgroundColor = chip?.backgroundColor

                        background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            // Eight values give an x and y radius for each of the four corners, so
                            // every corner is rounded by 32 px.
                            cornerRadii = floatArrayOf(32f, 32f, 32f, 32f, 32f, 32f, 32f, 32f)
                            // With no background color in the chip theme, no fill color is set.
                            backgroundColor?.let {
                                setColor(it.toInt())
                            }
                            // A zero-width stroke draws no border.
                            setStroke(0, 0)
                        }

                        text = chip?.text
                        // White is used when the chip theme has no text color.
                        setTextColor(chip?.textColor ?: Color.WHITE)
                        chip?.padding?.let {
                            setPadding(
                                it.start,
                                it.top,
                                it.end,
                                it.bottom
                            )
                        }

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                blazeMomentsPlayPause.applyButtonTheme(
                    theme = t.buttons.playPauseButton,
                    playableItemType = item.interaction
                )
            }
        }
    }

    companion object {
        const val TYPE_MOMENT = 0
    }
}
