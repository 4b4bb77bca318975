/*
 * Binds one story or moment to a widget item view and sizes its thumbnail. initVariables reads the
 * layout's item appearance and takes the thumbnail size from itemImageSize. It then sizes and
 * styles the image, border, title and status indicator, picking the border and indicator styles
 * from the item's live and read state. After that it posts a check that reports the thumbnail and
 * list sizes through onWidgetDrew once the enclosing RecyclerView has a size. itemImageSize
 * derives pixel sizes from the list width, the margins and the aspect ratio, with explicit theme
 * sizes taking precedence.
 */
package com.ixsafen.blazesdk.features.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.parcel.findThumbnailUrl
import app.preload.MediaCacheManager
import app.view.util.applyPositioning
import app.widget2.ContainerRef
import app.widgetitem.WidgetItemViewFactory
import coil.load
import com.ixsafen.blazesdk.databinding.WidgetItemBinding
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle
import kotlin.math.roundToInt

/**
 * One item of a stories or moments widget: the thumbnail in its border, the title and the status
 * indicator, laid out and styled from the widget layout.
 */
class WidgetItemCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated lazily, on the first initVariables call.
     */
    private val binding: WidgetItemBinding by lazy(WidgetItemViewFactory(context, this))

    /**
     * Told the thumbnail width and height, the thumbnail aspect ratio and the list's width and
     * height once the item is drawn inside a laid-out list.
     */
    internal var onWidgetDrew: ((Int, Int, Float?, Int, Int) -> Unit)? = null

    /** Shows [story] or [moment] (one of them is set) with the [widgetLayout] appearance. */
    internal fun initVariables(
        containerSizeProvider: ContainerRef,
        story: StoryModel?,
        moment: MomentsModel?,
        viewType: BlazeViewType,
        widgetLayout: BlazeWidgetLayout,
        onWidgetDrew: (Int, Int, Float?, Int, Int) -> Unit,
    ) {
        // Stored before the post below, which invokes whatever callback is stored when it runs, so
        // a later bind replaces it.
        this.onWidgetDrew = onWidgetDrew
        val appearance = widgetLayout.widgetItemAppearance
        val image = appearance.image
        // A story's read flag wins; for a moment, its viewed flag counts as read; with neither,
        // the item is unread.
        val isRead = story?.isRead ?: moment?.isViewed ?: false
        // When no story is given, the item is not live.
        val isLive = story?.isLive ?: false

        setBackgroundColor(appearance.backgroundColor)
        binding.root.setPadding(appearance.padding.start, appearance.padding.top, appearance.padding.end, appearance.padding.bottom)

        // Thumbnail size and shape
        val (imageWidth, imageHeight) = widgetLayout.itemImageSize(containerSizeProvider, viewType)
        val isCircle = image.type == ThumbnailModelType.CIRCLE
        binding.blazeWidgetItemImageContainer.layoutParams = binding.blazeWidgetItemImageContainer.layoutParams.apply {
            width = imageWidth
            height = imageHeight
        }
        // A circle uses half the width as its radius, so 120 px wide gives 60; other shapes use
        // the theme's corner radius.
        binding.blazeWidgetItemImageContainer.radius =
            if (isCircle) imageWidth / 2f else image.cornerRadius.toFloat()
        val thumbnails = story?.thumbnails ?: moment?.thumbnails.orEmpty()
        // With no thumbnail type in the theme, VERTICAL_TWO_BY_THREE is looked up.
        val url = thumbnails.findThumbnailUrl(image.type ?: ThumbnailModelType.VERTICAL_TWO_BY_THREE)
        binding.blazeWidgetItemWidgetImage.load(url, MediaCacheManager.getImageLoader(context))
        // The gradient drawable is rebuilt even when hidden, running top to bottom from the start
        // color to the end color.
        binding.blazeWidgetItemWidgetGradient.visibility = if (image.gradient.isVisible) View.VISIBLE else View.GONE
        binding.blazeWidgetItemWidgetGradient.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(image.gradient.startColor, image.gradient.endColor),
        )

        // Border by live and read state
        val borderStyle = with(image.border) {
            // Live-and-read is tested first so it is not taken by the live-only or read-only
            // branches.
            when {
                isLive && isRead -> liveReadBorder
                isLive -> liveUnreadBorder
                isRead -> readBorder
                else -> unreadBorder
            }
        }
        // INVISIBLE rather than GONE keeps the border's space in the layout.
        binding.blazeWidgetItemBorder.visibility =
            if (image.border.isVisible && borderStyle.isVisible) View.VISIBLE else View.INVISIBLE
        binding.blazeWidgetItemBorder.layoutParams = binding.blazeWidgetItemBorder.layoutParams.apply {
            // The border frame exceeds the image by margin plus stroke width on each side: a
            // 120×180 image with margin 2 and width 3 gives 130×190.
            width = imageWidth + 2 * (borderStyle.margin + borderStyle.width)
            height = imageHeight + 2 * (borderStyle.margin + borderStyle.width)
        }
        binding.blazeWidgetItemBorder.background = GradientDrawable().apply {
            setStroke(borderStyle.width, borderStyle.color)
            // A circle's border radius is half its own width (130 gives 65); otherwise the image
            // radius grows by margin plus width, so the outline follows the image corners.
            cornerRadius = if (isCircle) (imageWidth + 2 * (borderStyle.margin + borderStyle.width)) / 2f else image.cornerRadius.toFloat() + borderStyle.margin + borderStyle.width
        }

        // Title
        val title = appearance.title
        binding.blazeWidgetItemTitle.visibility = if (title.isVisible) View.VISIBLE else View.GONE
        // A story's title is used when a story is given, otherwise the moment's title or an empty
        // string.
        binding.blazeWidgetItemTitle.text = story?.title ?: moment?.title.orEmpty()
        // Read and unread items can carry different title styles.
        binding.blazeWidgetItemTitle.applyStyle(if (isRead) title.readStyle else title.unreadStyle)
        binding.blazeWidgetItemTitle.applyPositioning(title.position, binding.blazeWidgetItemImageContainer)

        // Status indicator
        val indicator = appearance.statusIndicator
        val indicatorStyle = with(indicator) {
            when {
                isLive && isRead -> liveReadIndicator
                isLive -> liveUnreadIndicator
                isRead -> readIndicator
                else -> unreadIndicator
            }
        }
        // Unlike the border, a hidden indicator is GONE and takes no space.
        binding.blazeWidgetItemIndicatorBorder.visibility =
            if (indicator.isVisible && indicatorStyle.isVisible) View.VISIBLE else View.GONE
        binding.indicator.text = indicatorStyle.text
        binding.indicator.applyStyle(indicatorStyle.textStyle)
        binding.indicator.setPadding(indicator.padding.start, indicator.padding.top, indicator.padding.end, indicator.padding.bottom)
        binding.indicator.background = GradientDrawable().apply {
            setColor(indicatorStyle.backgroundColor)
            // Corner radius and stroke apply only when the style sets them; a stroke with no color
            // of its own uses the fill color.
            indicatorStyle.cornerRadius?.let { cornerRadius = it }
            indicatorStyle.borderWidth?.let { setStroke(it, indicatorStyle.borderColor ?: indicatorStyle.backgroundColor) }
        }
        binding.blazeWidgetItemIndicatorBorder.applyPositioning(indicator.position, binding.blazeWidgetItemImageContainer)

        // Reports the drawn size only once the list around the item has a size.
        post {
            // The item must sit two levels below the RecyclerView, as inside a holder's root view;
            // with any other nesting the size is not reported.
            val recyclerView = parent?.parent as? RecyclerView
            // A list not yet measured (width or height 0) gets no report from this bind.
            if (recyclerView != null && recyclerView.width != 0 && recyclerView.height != 0) {
                this.onWidgetDrew?.invoke(imageWidth, imageHeight, image.ratio, recyclerView.width, recyclerView.height)
            }
        }
    }

    /**
     * Null optional fields keep the TextView's current value, so a reused view can carry a letter
     * spacing, line height or font over from an earlier bind.
     */
    private fun TextView.applyStyle(style: IBlazeTitleStyle) {
        // The size is in sp, so it follows the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize)
        setTextColor(style.textColor)
        maxLines = style.maxLines
        gravity = style.gravity
        style.letterSpacing?.let { letterSpacing = it }
        style.lineHeight?.let { lineHeight = it }
        style.fontResId?.let { typeface = ResourcesCompat.getFont(context, it) }
    }
}

/**
 * Width and height in pixels of an item's thumbnail. A size set in the theme wins; otherwise a grid
 * item fills its column and a row item takes a third of the list, the other side following the
 * aspect ratio (width over height).
 */
internal fun BlazeWidgetLayout.itemImageSize(containerSizeProvider: ContainerRef, viewType: BlazeViewType): Pair<Int, Int> {
    val image = widgetItemAppearance.image
    val containerView = containerSizeProvider.containerView.get()
    // Uses the container's width once it is laid out, the screen width before that, and 0 when
    // there is no container.
    val containerWidth = containerView?.width?.takeIf { it > 0 }
        ?: containerView?.resources?.displayMetrics?.widthPixels ?: 0
    // The widget margins come off both sides before any division.
    val available = containerWidth - margins.start - margins.end
    // A circle forces a 1:1 ratio; otherwise the image's own ratio applies, then the layout's item
    // ratio (2/3 by default).
    val ratio = if (image.type == ThumbnailModelType.CIRCLE) 1f else image.ratio ?: itemAspectRatio
    val defaultWidth = when (viewType) {
        // For a grid, the gaps between columns come off and the rest is shared: 360 px, 2 columns
        // and spacing 8 give (360 − 8) / 2 = 176. A row gives 360 / 3 = 120. Image margins are
        // then subtracted, and a column count below 1 divides as 1.
        BlazeViewType.GRID_VIEW -> (available - (columns - 1) * horizontalItemsSpacing) / columns.coerceAtLeast(1)
        else -> available / 3
    } - image.margins.start - image.margins.end
    // An explicit width wins; failing that, an explicit height sets the width through the ratio
    // (180 × 2/3 = 120); failing both, the default applies.
    val width = image.width ?: image.height?.let { (it * ratio).roundToInt() } ?: defaultWidth
    // An explicit height wins; otherwise it is the width over the ratio, so 120 / (2/3) = 180.
    val height = image.height ?: (width / ratio).roundToInt()
    return width to height
}
