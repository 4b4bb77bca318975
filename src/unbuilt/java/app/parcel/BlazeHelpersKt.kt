package app.parcel

import analytics.build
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
import firsttimeslide.SlideModel
import kotlin.math.roundToInt
import momentcontent.AdContent
import momentcontent.LayerClickHandler
import momentcontent.ModuleHeaderModel
import momentcontent.MomentInteraction
import momentcontent.MomentPlaceholder
import momentcontent.SizeBounds
import momentitem.MomentItem
import share.ShareHost

internal var emptyText = ""

internal var emptyLabel = ""

internal var emptyHint = ""

internal var userAgent = "BlazeSDK-DefaultUserAgent"

/**
 * 31-based hash combining, so 1.hashInts(2) is 33. Overflow wraps silently, as with Int
 * arithmetic.
 */
internal fun Int.hashInts(second: Int): Int = 31 * this + second

internal fun Int.hashString(value: String): Int = 31 * this + value.hashCode()

internal fun PlayerFirstTimeSlideInstruction.toSlideModel(slideIndex: Int): SlideModel {
    return SlideModel(
        title = header,
        subtitle = description,
        slideIndex = slideIndex,
    )
}

internal fun getConnectionType(): String? {
    val connectivityManager = BlazeSDK.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val network = connectivityManager?.activeNetwork
    val actNw = connectivityManager?.getNetworkCapabilities(network)

    // Cellular is checked before Wi-Fi, so a network that reports both is reported as cellular.
    // Other transports, such as VPN or Bluetooth, give null, as does having no active network.
    return when {
        actNw == null -> null
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR.value
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIRELESS.value
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.WIRED.value
        else -> null
    }
}

/**
 * Formats the rule for display, for example "fixed pages: [1,3]". Adding a rule type will fail to
 * compile until it is handled here.
 */
internal fun StoryAdsConfig.describeDisplayRule(): String = when (val rule = type) {
    is EveryNStories -> "every ${rule.count} stories"
    is FixedPagesIndex -> "fixed pages: ${rule.pageIndexes.joinToString(",", prefix = "[", postfix = "]")}"
    is EveryNPages -> "every ${rule.count} pages"
}

/**
 * Falls back to the VERTICAL_TWO_BY_THREE URL when there is no match for the type, or when the
 * matching entry has no URL. The orEmpty() means this returns "" rather than null when neither
 * exists.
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
 * Only the first rendition is used. A moment with no image renditions gives null.
 */
internal fun MomentsModel.asMomentImage(): SizeBounds? {
    val momentImage = media.image.renditions.firstOrNull() ?: return null

    return SizeBounds(
        url = momentImage.url,
        bitRate = momentImage.bitRate,
        fileSize = momentImage.fileSize,
    )
}

/**
 * Ad and placeholder items carry no header.
 */
internal fun MomentItem.extractContent(): ModuleHeaderModel? = when (val interaction = this.interaction) {
    is MomentInteraction -> interaction.header
    is LayerClickHandler -> interaction.header
    is AdContent -> null
    is MomentPlaceholder -> null
}

@Synchronized
internal fun BlazeWidgetLayout.convertLayoutDpToPx(context: Context) {
    if (isConverted) {
        // Don't convert more than once.
        return
    }

    horizontalItemsSpacing = horizontalItemsSpacing.dpToPx(context)
    verticalItemsSpacing = verticalItemsSpacing.dpToPx(context)
    margins = Margins(top = margins.top.dpToPx(context), bottom = margins.bottom.dpToPx(context), start = margins.start.dpToPx(context), end = margins.end.dpToPx(context))
    widgetItemAppearance.cornerRadius *= context.resources.displayMetrics.density
    widgetItemAppearance.padding = Padding(top = widgetItemAppearance.padding.top.dpToPx(context), bottom = widgetItemAppearance.padding.bottom.dpToPx(context), start = widgetItemAppearance.padding.start.dpToPx(context), end = widgetItemAppearance.padding.end.dpToPx(context))
    widgetItemAppearance.image.margins = Margins(top = widgetItemAppearance.image.margins.top.dpToPx(context), bottom = widgetItemAppearance.image.margins.bottom.dpToPx(context), start = widgetItemAppearance.image.margins.start.dpToPx(context), end = widgetItemAppearance.image.margins.end.dpToPx(context))
    // toInt() drops the fractional dp before scaling: 10.6 at density 3 gives 30, not 32. A null
    // size stays null.
    widgetItemAppearance.image.width = widgetItemAppearance.image.width?.toInt()?.let { (it * context.resources.displayMetrics.density).roundToInt() }
    widgetItemAppearance.image.height = widgetItemAppearance.image.height?.toInt()?.let { (it * context.resources.displayMetrics.density).roundToInt() }
    // Rounded to whole pixels, unlike the item corner radius above, which stays fractional.
    widgetItemAppearance.image.cornerRadius = (widgetItemAppearance.image.cornerRadius * context.resources.displayMetrics.density).roundToInt()

    with(widgetItemAppearance.image.border) {
        readBorder.margin = readBorder.margin.dpToPx(context)
        readBorder.width = readBorder.width.dpToPx(context)
        unreadBorder.margin = unreadBorder.margin.dpToPx(context)
        unreadBorder.width = unreadBorder.width.dpToPx(context)
        liveReadBorder.margin = liveReadBorder.margin.dpToPx(context)
        liveReadBorder.width = liveReadBorder.width.dpToPx(context)
        liveUnreadBorder.margin = liveUnreadBorder.margin.dpToPx(context)
        liveUnreadBorder.width = liveUnreadBorder.width.dpToPx(context)
    }

    with(widgetItemAppearance.title) {
        // Inside with(title), a bare margins means title.margins. The qualified reads make that
        // explicit.
        margins = Margins(
            top = this@convertLayoutDpToPx.widgetItemAppearance.title.margins.top.dpToPx(context),
            bottom = this@convertLayoutDpToPx.widgetItemAppearance.title.margins.bottom.dpToPx(context),
            start = this@convertLayoutDpToPx.widgetItemAppearance.title.margins.start.dpToPx(context),
            end = this@convertLayoutDpToPx.widgetItemAppearance.title.margins.end.dpToPx(context),
        )
        readStyle.lineHeight = readStyle.lineHeight?.let { it.dpToPx(context) }
        unreadStyle.lineHeight = unreadStyle.lineHeight?.let { it.dpToPx(context) }
    }

    with(widgetItemAppearance.statusIndicator) {
        margins = Margins(top = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.top.dpToPx(context), bottom = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.bottom.dpToPx(context), start = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.start.dpToPx(context), end = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.margins.end.dpToPx(context))
        padding = Padding(top = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.top.dpToPx(context), bottom = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.bottom.dpToPx(context), start = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.start.dpToPx(context), end = this@convertLayoutDpToPx.widgetItemAppearance.statusIndicator.padding.end.dpToPx(context))
        with(unreadIndicator) {
            // A null radius, border width or line height stays null, so the value stays unset.
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { it.dpToPx(context) }
            textStyle.lineHeight = textStyle.lineHeight?.let { it.dpToPx(context) }
        }
        with(readIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { it.dpToPx(context) }
            textStyle.lineHeight = textStyle.lineHeight?.let { it.dpToPx(context) }
        }
        with(liveReadIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { it.dpToPx(context) }
            textStyle.lineHeight = textStyle.lineHeight?.let { it.dpToPx(context) }
        }
        with(liveUnreadIndicator) {
            cornerRadius = cornerRadius?.let { it * context.resources.displayMetrics.density }
            borderWidth = borderWidth?.let { it.dpToPx(context) }
            textStyle.lineHeight = textStyle.lineHeight?.let { it.dpToPx(context) }
        }
    }

    // Set only after every field has been converted, so a call that returns early always sees a
    // fully converted layout.
    isConverted = true
}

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
    try {
        // The chooser is created with a null title. Assigning flags replaces any flags the chooser
        // already has with FLAG_ACTIVITY_SINGLE_TOP.
        launcher.launch(
            Intent.createChooser(
                Intent().apply {
                    putExtra(Intent.EXTRA_TEXT, text)
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                },
                null,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            },
        )
    } catch (e: Throwable) {
        // Any failure to launch is passed to the SDK's global catcher instead of being thrown to
        // the caller.
        BlazeSDK.globalThrowableCatcher.invoke(e, null)
    }
}
