/*
 * Top-level helpers that adapt SDK models and Android services for the app's widgets, moments,
 * stories and analytics. Most are stateless conversions: hash combining, slide and thumbnail
 * mapping, ad rule text, connection type lookup and item content extraction. convertLayoutDpToPx
 * is different: it rewrites a widget layout's dp measurements in place and marks the layout
 * converted so later calls leave it alone. trackWidgetEvent and shareText pass work on to the view
 * model's event tracking and to a share host's launcher, and share failures go to the SDK's global
 * throwable catcher.
 */
package app.parcel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.stories.model.ThumbnailModel
import app.view.util.dpToPx
import app.widget2.WidgetViewModel
import appconfig.EveryNPages
import appconfig.EveryNStories
import appconfig.FixedPagesIndex
import appconfig.StoryAdsConfig
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.ConnectionType
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideInstruction
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import com.ixsafen.blazesdk.core.first_time_slide.models.SlideModel
import kotlin.math.roundToInt
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.moments.MomentInteraction
import app.moments.MomentPlaceholder
import app.preload.SizeBounds
import app.moments.MomentItem

internal var emptyText = ""

internal var emptyLabel = ""

internal var emptyHint = ""

internal var userAgent = "BlazeSDK-DefaultUserAgent"

/**
 * Combines a running hash with another value using the multiplier 31; for example 1.hashInts(2)
 * gives 31 * 1 + 2 = 33. Int arithmetic wraps on overflow, so large inputs give a wrapped result
 * rather than an error.
 */
internal fun Int.hashInts(second: Int): Int = 31 * this + second

/**
 * Same combining rule as hashInts, with the string's hashCode as the second value, so calls can be
 * chained to hash mixed fields in a fixed order.
 */
internal fun Int.hashString(value: String): Int = 31 * this + value.hashCode()

/**
 * Maps the instruction's header and description to the slide's title and subtitle; the slide index
 * is supplied by the caller.
 */
internal fun PlayerFirstTimeSlideInstruction.toSlideModel(slideIndex: Int): SlideModel {
    return SlideModel(
        title = header,
        subtitle = description,
        slideIndex = slideIndex,
    )
}

/**
 * Reads the active network's capabilities from the application's ConnectivityManager and returns
 * the SDK's string for its transport. Returns null when the service or the capabilities are
 * unavailable, or when the transport is none of the three checked.
 */
internal fun getConnectionType(): String? {
    val connectivityManager = BlazeSDK.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val network = connectivityManager?.activeNetwork
    val actNw = connectivityManager?.getNetworkCapabilities(network)

    // Checks run in order, so a network that reports both cellular and Wi-Fi transports is
    // reported as cellular.
    return when {
        actNw == null -> null
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR.getValue()
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIRELESS.getValue()
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.WIRED.getValue()
        else -> null
    }
}

/**
 * Gives a readable summary of the ad placement rule; for a FixedPagesIndex with indexes 2 and 5
 * the result is "fixed pages: [2,5]". The when expression has no else branch, so each new rule
 * type needs its own branch here.
 */
internal fun StoryAdsConfig.describeDisplayRule(): String = when (val rule = type) {
    is EveryNStories -> "every ${rule.count} stories"
    is FixedPagesIndex -> "fixed pages: ${rule.pageIndexes.joinToString(",", prefix = "[", postfix = "]")}"
    is EveryNPages -> "every ${rule.count} pages"
}

/**
 * Uses the first thumbnail of the requested type if its rendition has a URL. Otherwise it falls
 * back to the first VERTICAL_TWO_BY_THREE thumbnail. Because of orEmpty, the result is never null,
 * even though the return type allows null.
 */
internal fun List<ThumbnailModel>.findThumbnailUrl(type: ThumbnailModelType): String? {
    val directMatch = firstOrNull { it.type == type }?.rendition?.url
    if (directMatch != null) {
        return directMatch
    }

    // Got to this point, now just return the vertical URL, if it exists,
    // or if it doesn't, an empty string.
    return firstOrNull { it.type == ThumbnailModelType.VERTICAL_TWO_BY_THREE }?.rendition?.url.orEmpty()
}

/**
 * Only the first rendition of the moment's media is used. A moment with no renditions gives null.
 */
internal fun MomentsModel.asMomentImage(): SizeBounds? {
    // The order of the renditions list decides which media is used; nothing here compares bit
    // rates or file sizes.
    val momentImage = baseLayer.content.renditions.firstOrNull() ?: return null

    return SizeBounds(
        url = momentImage.url,
        bitRate = momentImage.bitRate,
        fileSize = momentImage.fileSize,
    )
}

/**
 * The content an item shares: its moment or its story. Ad and placeholder items share nothing.
 */
internal fun MomentItem.extractContent(): Any? = when (val interaction = this.interaction) {
    is MomentInteraction -> interaction.momentsModel
    is LayerClickHandler -> interaction.story
    is AdContent -> null
    is MomentPlaceholder -> null
}

@Synchronized
internal fun BlazeWidgetLayout.convertLayoutDpToPx(context: Context) {
    if (isConverted) {
        // Don't convert more than once.
        return
    }

    // Each field below is read in dp and overwritten with pixels, so a second pass would scale the
    // values again. That is why isConverted is checked first and set only after all fields are
    // done.
    horizontalItemsSpacing = context.dpToPx(horizontalItemsSpacing)
    verticalItemsSpacing = context.dpToPx(verticalItemsSpacing)
    margins = Margins(top = context.dpToPx(margins.top), bottom = context.dpToPx(margins.bottom), start = context.dpToPx(margins.start), end = context.dpToPx(margins.end))
    // Corner radii are multiplied by the raw density factor instead of going through dpToPx; at
    // density 2.75, a radius of 4 becomes 11.0.
    widgetItemAppearance.cornerRadius *= context.resources.displayMetrics.density
    widgetItemAppearance.padding = Padding(top = context.dpToPx(widgetItemAppearance.padding.top), bottom = context.dpToPx(widgetItemAppearance.padding.bottom), start = context.dpToPx(widgetItemAppearance.padding.start), end = context.dpToPx(widgetItemAppearance.padding.end))
    widgetItemAppearance.image.margins = Margins(top = context.dpToPx(widgetItemAppearance.image.margins.top), bottom = context.dpToPx(widgetItemAppearance.image.margins.bottom), start = context.dpToPx(widgetItemAppearance.image.margins.start), end = context.dpToPx(widgetItemAppearance.image.margins.end))
    // Width and height are truncated to Int before scaling and then rounded: 10.5 at density 2.75
    // becomes 10, then 27.5, then 28. Null sizes stay null.
    widgetItemAppearance.image.width = widgetItemAppearance.image.width?.toInt()?.let { (it * context.resources.displayMetrics.density).roundToInt() }
    widgetItemAppearance.image.height = widgetItemAppearance.image.height?.toInt()?.let { (it * context.resources.displayMetrics.density).roundToInt() }
    widgetItemAppearance.image.cornerRadius = (widgetItemAppearance.image.cornerRadius * context.resources.displayMetrics.density).roundToInt()

    // All four border states get the same margin and width conversion.
    with(widgetItemAppearance.image.border) {
        readBorder.margin = context.dpToPx(readBorder.margin)
        readBorder.width = context.dpToPx(readBorder.width)
        unreadBorder.margin = context.dpToPx(unreadBorder.margin)
        unreadBorder.width = context.dpToPx(unreadBorder.width)
        liveReadBorder.margin = context.dpToPx(liveReadBorder.margin)
        liveReadBorder.width = context.dpToPx(liveReadBorder.width)
        liveUnreadBorder.margin = context.dpToPx(liveUnreadBorder.margin)
        liveUnreadBorder.width = context.dpToPx(liveUnreadBorder.width)
    }

    with(widgetItemAppearance.title) {
        // The old title margins are read through the outer receiver before they are replaced; this
        // is the same object the with block targets.
        margins = Margins(
            top = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.title.margins.top),
            bottom = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.title.margins.bottom),
            start = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.title.margins.start),
            end = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.title.margins.end),
        )
        // Line heights are optional: null stays null, and only values that are present are
        // converted.
        readStyle.lineHeight = readStyle.lineHeight?.let { context.dpToPx(it) }
        unreadStyle.lineHeight = unreadStyle.lineHeight?.let { context.dpToPx(it) }
    }

    with(widgetItemAppearance.statusIndicator) {
        margins = Margins(top = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.top), bottom = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.bottom), start = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.start), end = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.end))
        padding = Padding(top = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.top), bottom = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.bottom), start = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.start), end = context.dpToPx(this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.end))
        // Each of the four indicator states is converted the same way: radius by density, border
        // width and text line height through dpToPx, skipping nulls.
        with(unreadIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { context.dpToPx(it) }
            textStyle.lineHeight = textStyle.lineHeight?.let { context.dpToPx(it) }
        }
        with(readIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { context.dpToPx(it) }
            textStyle.lineHeight = textStyle.lineHeight?.let { context.dpToPx(it) }
        }
        with(liveReadIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { context.dpToPx(it) }
            textStyle.lineHeight = textStyle.lineHeight?.let { context.dpToPx(it) }
        }
        with(liveUnreadIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { context.dpToPx(it) }
            textStyle.lineHeight = textStyle.lineHeight?.let { context.dpToPx(it) }
        }
    }

    // Set last, so the flag reports converted only once every field above has been rewritten.
    isConverted = true
}

/**
 * Builds an analytics event in the WIDGET category for the given action and widget props, which
 * may be null, and passes it to the view model's trackEvent.
 */
internal fun WidgetViewModel.trackWidgetEvent(
    eventAction: EventActionName,
    widget: AnalyticsPropsWidget?,
) {
    val analyticsEvent =
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.WIDGET,
            widget = widget,
        )

    trackEvent(analyticsEvent)
}

internal fun ShareHost.shareText(
    text: String,
    title: String?,
) {
    // Any throwable from building or launching the chooser goes to the SDK's global catcher with a
    // null second argument instead of reaching the caller.
    try {
        launcher.launch(
            Intent.createChooser(
                Intent().apply {
                    // A plain-text ACTION_SEND intent carrying the text, wrapped in a chooser that
                    // has no title.
                    putExtra(Intent.EXTRA_TEXT, text)
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                },
                null,
            ).apply {
                // Assigning flags replaces any flags the chooser intent already had with
                // FLAG_ACTIVITY_SINGLE_TOP alone.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            },
        )
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher.invoke(e, null)
    }
}
