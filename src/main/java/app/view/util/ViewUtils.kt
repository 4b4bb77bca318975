/*
 * Top-level helpers for the SDK's views and players. They set layout margins and ConstraintLayout
 * constraints, anchor an overlay view to a CardView, apply button themes, and convert player
 * themes from dp to pixels once. Coroutine launchers send uncaught errors to
 * BlazeSDK.globalThrowableCatcher. Other helpers deep-clone Parcelables, build age labels and
 * share text, and decide story completion and on-screen visibility. The only shared state is the
 * geo location: isValidGeoLocation stores the accepted code as JSON in shared preferences, and
 * isDatabaseSchemaValid later reads it back through readStoredGeoLocation to check it against an
 * allowed list, so the check only restricts anything after a code has been stored.
 */
package app.view.util

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appconfig.AppConfigurationsRepository
import app.config2.ConfigValues
import app.moments.InteractionType
import app.moments.MomentItem
import app.network.error.BlazeInternalError
import app.network.error.BlazeInternalResult
import app.network.error.BlazeInternalSuccess
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.moments.AdContent
import app.preload.SizeBounds
import app.stories.model.PageModel
import app.ui2.DeepCloneException
import app.ui2.DisappearanceMode
import app.ui2.VisibilityChangeListener
import app.util.BlazeHelpers
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonTheme
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.core.ui.BlazeRecyclerView
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt

var defaultText = ""
fun View.setViewMarginEnd(marginEnd: Int) {
    // The cast throws ClassCastException when the parent gave this view params without margins.
    // Assigning layoutParams back makes the view request a new layout, so the changed margin takes
    // effect.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.marginEnd = marginEnd
    layoutParams = params
}

/**
 * Plays the click animation and triggers a vibration through BlazeHelpers, both with the view's
 * own context.
 */
fun View.animateClick() {
    context.let {
        this.startAnimation(
            AnimationUtils.loadAnimation(it, R.anim.blaze_anim_click)
        )
        BlazeHelpers.vibrate(it)
    }
}

fun View.setGradientBackground(startColor: Int, endColor: Int) {
    this.applyGradient(startColor, endColor, GradientDrawable.Orientation.TOP_BOTTOM)
}

fun View.applyGradient(
    startColor: Int,
    endColor: Int,
    orientation: GradientDrawable.Orientation,
    cornerRadius: Float? = null
) {
    // Two-stop gradient from startColor to endColor along the given orientation. With a null
    // cornerRadius the drawable keeps its default square corners.
    val gradientDrawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    cornerRadius?.let { gradientDrawable.cornerRadius = it }
    background = gradientDrawable
}

fun View.setEndToEnd(endToEnd: Int) {
    // Like the constraint setters below, this cast needs the view to sit directly in a
    // ConstraintLayout; any other parent throws ClassCastException.
    val params = this.layoutParams as ConstraintLayout.LayoutParams
    params.endToEnd = endToEnd
    this.layoutParams = params
}

fun View.setViewMarginStart(marginStart: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = marginStart
    layoutParams = params
}

/**
 * The search starts at the view itself and climbs parent by parent, returning null at the root. It
 * also returns null when the view with the id is found but is not a ViewGroup, and it does not
 * look any higher in that case.
 */
fun View.findAncestorById(ancestorId: Int): ViewGroup? {
    return if (id == ancestorId) {
        this as? ViewGroup
    } else {
        (parent as? View)?.findAncestorById(ancestorId)
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Each call makes a new standalone scope with no parent Job, so nothing cancels its coroutines
 * unless the caller keeps the scope and cancels it. By default work runs on Dispatchers.IO, is
 * named after the receiver's class, and uncaught exceptions go to globalThrowableCatcher.
 */
fun BlazeSDK.createScope(
    coroutineContext: CoroutineContext = Dispatchers.IO + CoroutineName(javaClass.simpleName) +
        CoroutineExceptionHandler { _, throwable -> BlazeSDK.globalThrowableCatcher(throwable, null) }
): CoroutineScope {
    return CoroutineScope(coroutineContext)
}

fun View.setViewBottomMargin(bottomMargin: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = bottomMargin
    layoutParams = params
}

/**
 * Uses the same defaults as createScope but launches the block at once in a fresh scope. The
 * returned Job is the only handle for cancelling it.
 */
fun BlazeSDK.launchOnIO(
    coroutineContext: CoroutineContext = Dispatchers.IO + CoroutineName(javaClass.simpleName) +
        CoroutineExceptionHandler { _, throwable -> BlazeSDK.globalThrowableCatcher(throwable, null) },
    block: suspend () -> Unit
): Job {
    return CoroutineScope(coroutineContext).launch { block() }
}

/**
 * Runs in lifecycleScope, so the block is cancelled when the owner's lifecycle is destroyed. The
 * default context names no dispatcher, so the block runs on the scope's main-thread dispatcher,
 * and uncaught exceptions are reported instead of crashing.
 */
fun LifecycleOwner.launchSafely(
    coroutineContext: CoroutineContext = CoroutineName(javaClass.simpleName) +
        CoroutineExceptionHandler { _, throwable -> BlazeSDK.globalThrowableCatcher(throwable, null) },
    block: suspend () -> Unit
) {
    lifecycleScope.launch(coroutineContext) { block() }
}

/**
 * Main-thread counterpart of launchOnIO; the returned Job is the only way to cancel this detached
 * coroutine.
 */
fun BlazeSDK.launchOnMain(
    coroutineContext: CoroutineContext = Dispatchers.Main + CoroutineName(javaClass.simpleName) +
        CoroutineExceptionHandler { _, throwable -> globalThrowableCatcher(throwable, null) },
    block: suspend () -> Unit
): Job {
    return CoroutineScope(coroutineContext).launch { block() }
}

fun View.setViewTopMargin(topMargin: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = topMargin
    layoutParams = params
}

fun View.setBottomToBottom(bottomToBottom: Int) {
    val params = this.layoutParams as ConstraintLayout.LayoutParams
    params.bottomToBottom = bottomToBottom
    this.layoutParams = params
}

fun View.setStartToStart(startToStart: Int) {
    val params = this.layoutParams as ConstraintLayout.LayoutParams
    params.startToStart = startToStart
    this.layoutParams = params
}

fun View.setTopToTop(topToTop: Int) {
    val params = this.layoutParams as ConstraintLayout.LayoutParams
    params.topToTop = topToTop
    this.layoutParams = params
}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * Turns the x and y positioning values into ConstraintLayout constraints against the anchor's id.
 * The two axes are handled independently, and values not listed leave that axis untouched.
 * Constraints are only added, never cleared, so constraints set earlier on this view stay in
 * place.
 */
fun View.applyPositioning(position: BlazeObjectPositioning, anchor: CardView) {
    when (position.xPosition) {
        BlazeObjectXPosition.START_TO_START -> setStartToStart(anchor.id)
        BlazeObjectXPosition.START_TO_END -> {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.startToEnd = anchor.id
            layoutParams = params
        }

        BlazeObjectXPosition.END_TO_START -> {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.endToStart = anchor.id
            layoutParams = params
        }

        BlazeObjectXPosition.END_TO_END -> setEndToEnd(anchor.id)
        // Start is tied to the anchor's start and end to the anchor's start, so the view centers
        // on the anchor's start edge.
        BlazeObjectXPosition.CENTER_TO_START -> {
            setStartToStart(anchor.id)
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.endToStart = anchor.id
            layoutParams = params
        }

        // Tying both sides to the anchor's matching sides centers the view horizontally over the
        // anchor.
        BlazeObjectXPosition.CENTER_X -> {
            setStartToStart(anchor.id)
            setEndToEnd(anchor.id)
        }

        // Start is tied to the anchor's end and end to the anchor's end, so the view centers on
        // the anchor's end edge.
        BlazeObjectXPosition.CENTER_TO_END -> {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.startToEnd = anchor.id
            layoutParams = params
            setEndToEnd(anchor.id)
        }

        else -> Unit
    }
    when (position.yPosition) {
        BlazeObjectYPosition.BOTTOM_TO_BOTTOM -> setBottomToBottom(anchor.id)
        BlazeObjectYPosition.BOTTOM_TO_TOP -> {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomToTop = anchor.id
            layoutParams = params
        }

        BlazeObjectYPosition.TOP_TO_BOTTOM -> {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = anchor.id
            layoutParams = params
        }

        BlazeObjectYPosition.TOP_TO_TOP -> setTopToTop(anchor.id)
        // Tying top and bottom to the anchor's matching edges centers the view vertically over the
        // anchor.
        BlazeObjectYPosition.CENTER_Y -> {
            setTopToTop(anchor.id)
            setBottomToBottom(anchor.id)
        }

        // Pinning both top and bottom to the anchor's top centers this view on that edge.
        BlazeObjectYPosition.CENTER_TO_TOP -> {
            setTopToTop(anchor.id)
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomToTop = anchor.id
            layoutParams = params
        }

        // Bottom is tied to the anchor's bottom and top to the anchor's bottom, so the view
        // centers on the anchor's bottom edge.
        BlazeObjectYPosition.CENTER_TO_BOTTOM -> {
            setBottomToBottom(anchor.id)
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = anchor.id
            layoutParams = params
        }

        else -> Unit
    }
}

/**
 * Only acts on ImageViews with non-null states; other views and null states are ignored.
 * imageUnselectedPath is used directly as a drawable resource id, and imageSelectedPath is turned
 * into one with toInt. The current isSelected value picks the drawable once, so the image only
 * follows selection if this runs again after isSelected changes. Nothing is set when the
 * unselected drawable cannot be loaded.
 */
fun View.applyImageStates(states: PlayerItemButtonImageStates?) {
    if (this is ImageView) {
        states?.let {
            val unselectedImage = ContextCompat.getDrawable(context, it.imageUnselectedPath)
            val selectedImage = it.imageSelectedPath?.let { it1 ->
                ContextCompat.getDrawable(
                    context,
                    it1.toInt()
                )
            }
            unselectedImage?.let { setImageDrawable(if (isSelected) selectedImage else unselectedImage) }
                ?: return
        }
    }
}

fun ImageView.applyButtonTheme(
    theme: IPlayerItemButtonTheme?,
    isVisible: Boolean = true,
    playableItemType: InteractionType,
    disappearanceMode: DisappearanceMode = DisappearanceMode.GONE,
) {
    // A null theme leaves the view untouched. For ad items, theme.isVisibleForAds decides
    // visibility; every other item type counts as visible.
    theme ?: return
    val isVisibleForItemType = if (playableItemType is AdContent) theme.isVisibleForAds else true
    scaleType = when (theme.scaleType) {
        BlazeScaleType.MATRIX -> ImageView.ScaleType.MATRIX
        BlazeScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
        BlazeScaleType.FIT_START -> ImageView.ScaleType.FIT_START
        BlazeScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
        BlazeScaleType.FIT_END -> ImageView.ScaleType.FIT_END
        BlazeScaleType.CENTER -> ImageView.ScaleType.CENTER
        BlazeScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        BlazeScaleType.CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
    }
    applyImageStates(theme.image)
    // MULTIPLY tints the drawable by theme.color; a white color leaves it unchanged.
    setColorFilter(theme.color, PorterDuff.Mode.MULTIPLY)
    // Theme width and height are written straight into the layout params as pixel sizes; no dp
    // conversion happens here.
    layoutParams.width = theme.width
    layoutParams.height = theme.height
    // The view is shown only when the theme, the caller and the item type all allow it. Otherwise
    // disappearanceMode chooses INVISIBLE, which keeps the view's space, or GONE, which removes it
    // from layout.
    if (theme.isVisible && isVisible && isVisibleForItemType) visibility =
        View.VISIBLE else when (disappearanceMode) {
        DisappearanceMode.INVISIBLE -> {
            visibility = View.INVISIBLE
        }

        DisappearanceMode.GONE -> {
            visibility = View.GONE
        }
    }
}

/**
 * Example: at density 2.625, 10 dp gives 26.25 and rounds to 26 px; at density 1.5, 3 dp gives 4.5
 * and rounds to 5 px.
 */
fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp.toFloat() * density).roundToInt()
}

/**
 * Deep-copies the object by writing it into a Parcel, rewinding to position 0 and reading it back
 * through the class's public static CREATOR field, found by reflection. A missing CREATOR field, a
 * failed read or a null result is reported to globalThrowableCatcher and rethrown as
 * DeepCloneException. The parcel is recycled in finally on every path.
 */
fun <T : Parcelable> T.deepClone(): T {
    var p: Parcel? = null
    return try {
        p = Parcel.obtain()
        p.writeTypedObject(this, 0)
        p.setDataPosition(0)
        val creator = this!!.javaClass.getField("CREATOR").get(null)
        (p.readTypedObject(
            creator as Parcelable.Creator<T?>
        )
            ?: throw java.lang.IllegalArgumentException("Failed to clone the object")) as T
    } catch (e1: Exception) {
        val catchExceptionLambda = BlazeSDK.globalThrowableCatcher
        catchExceptionLambda(e1, null)
        throw DeepCloneException("Failed to deep clone the object", e1)
    } finally {
        p?.recycle()
    }
}

/**
 * Builds a short age label from the gap between this date and now; dates in the future, or with a
 * time of zero or less, give null. Under a minute gives "Now", then whole minutes, hours and days,
 * then weeks up to 21 days. For example, a 5,400,000 ms gap (90 minutes) gives "1h", and ten days
 * gives 864,000,000 / 86,400,000 / 7 = "1w". Any thrown error is reported and gives null.
 */
fun Date.calculateTimeAgo(): String? {
    var returnValue: String? = null
    try {
        val currentTime = System.currentTimeMillis()
        if (this.time <= currentTime && this.time > 0L) {
            val diff = currentTime - this.time
            val calendar = Calendar.getInstance()
            calendar.time = this
            // Months are counted as year * 12 + month for each date, so the difference follows
            // calendar boundaries. March 20 read on April 12 (23 days) gives "1mo". Day 1 read on
            // day 26 of the same month gives 0, which like twelve or more months yields null.
            val startMonths = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
            calendar.time = Date(currentTime)
            val monthsDiff = abs(startMonths - (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)))
            returnValue = when {
                diff < 60000L -> "Now"
                diff < 3600000L -> "${diff / 60000}m"
                diff < 86400000L -> "${diff / 3600000}h"
                diff < 604800000L -> "${diff / 86400000}d"
                diff < 1814400000L -> "${diff / 86400000 / 7}w"
                monthsDiff in 1..11 -> "${monthsDiff}mo"
                else -> null
            }
        }
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
    }
    return returnValue
}

fun prepareShareItemText(momentItem: MomentItem): String {
    var shareText = ""
    val shareTemplate = ConfigValues.secondaryTag
    val deepLink = ConfigValues.secondaryName + "://" + ConfigValues.primaryName + "/" + ConfigValues.secondaryLabel + "/" + momentItem.id
    try {
        val momentTitle = momentItem.title ?: ""
        val momentDescription = momentItem.description ?: ""

        val isLengthValid = momentTitle.isNotBlank()
        if (!isLengthValid) {
            throw IllegalArgumentException("title can't be empty".toString())
        }
        val isUrlLengthValid = deepLink.isNotBlank()
        if (!isUrlLengthValid) {
            throw IllegalArgumentException("url can't be empty".toString())
        }
        if (shareTemplate != null) {
            shareText = shareTemplate
                .replace("[[TITLE]]", momentTitle)
                .replace("[[URL]]", deepLink).replace("[[DESCRIPTION]]", momentDescription)
        }
    } catch (catchException: Throwable) {
        val catchExceptionLambda =
            BlazeSDK.globalThrowableCatcher
        catchExceptionLambda(catchException, null)
    }
    return shareText
}

/**
 * Accepts null or any country code from Locale.getISOCountries, compared ignoring case; anything
 * else becomes an INVALID_GEO_RESTRICTION_CODE error carrying the message. An accepted value is
 * stored as JSON exactly as given, so "us" is stored as "\"us\"" and null as the text null. A null
 * prefs object or a failed write still returns success, and a failed write is only reported.
 */
fun isValidGeoLocation(input: String?): BlazeInternalResult {
    return try {
        val countryList = Locale.getISOCountries()
        if (input != null && countryList.none { str -> str.equals(input, ignoreCase = true) }) {
            throw IllegalArgumentException("Invalid geo location code -> $input")
        }
        try {
            BlazeHelpers.prefs?.edit()
                ?.putString("shared_preferences_geo_location", Gson().toJson(input) ?: "")
                ?.apply()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
        BlazeInternalSuccess(true)
    } catch (e: Exception) {
        BlazeInternalError(
            ErrorDomain.GENERAL,
            ErrorReason.INVALID_GEO_RESTRICTION_CODE,
            e.message ?: "Invalid geo location code",
            null
        )
    }
}

/**
 * Reads back what isValidGeoLocation stored. A missing key defaults to the empty string, which
 * Gson parses to null, and the stored text null also parses to null. Parse errors are reported and
 * give null.
 */
private fun readStoredGeoLocation(): String? {
    return try {
        Gson().fromJson(
            BlazeHelpers.prefs
                ?.getString("shared_preferences_geo_location", ""),
            String::class.java
        )
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
        null
    }
}

// Succeeds when no geo location is stored or when the stored one is in the list.
fun List<String>?.isDatabaseSchemaValid(): BlazeInternalResult {
    var result: BlazeInternalResult
    try {
        // A null or empty list allows every location, and so does a missing or empty stored code.
        // Only when both are present must the stored code match an item, ignoring case. Example:
        // stored "us" against ["US", "GB"] succeeds, while against ["GB"] it fails with "Geo code
        // is not supported".
        if (this != null && this.isNotEmpty()) {
            val currentGeoLocationFromPrefs = readStoredGeoLocation()
            if (!currentGeoLocationFromPrefs.isNullOrEmpty()) {
                return if (this.any { item -> item.equals(readStoredGeoLocation(), ignoreCase = true) }) {
                    BlazeInternalSuccess(true)
                } else {
                    BlazeInternalError(
                        ErrorDomain.GENERAL,
                        ErrorReason.INVALID_GEO_RESTRICTION_CODE,
                        "Geo code is not supported",
                        null
                    )
                }
            }
        }
        result = BlazeInternalSuccess(true)
    } catch (e: Exception) {
        result = BlazeInternalError(
            ErrorDomain.GENERAL,
            ErrorReason.INVALID_GEO_RESTRICTION_CODE,
            e.message ?: "Invalid country code",
            null
        )
    }
    return result
}

/**
 * Only the first rendition is used; a page with no renditions gives null.
 */
internal fun PageModel.toMediaInfo(): SizeBounds? {
    return this.baseLayer.content.renditions.firstOrNull()?.let {
        SizeBounds(
            url = it.url, bitRate = it.bitRate, fileSize = it.fileSize
        )
    }
}

/**
 * The listener is registered on the view tree observer and returned, so the caller can remove it
 * later.
 */
internal fun BlazeRecyclerView.addGlobalLayoutListener(
    callback: (View, Int) -> Unit,
): VisibilityChangeListener {
    val visibilityChangeListener = VisibilityChangeListener(this, callback)
    viewTreeObserver.addOnGlobalLayoutListener(visibilityChangeListener)
    return visibilityChangeListener
}

// Writes the "value present" marker followed by the value, or only the "value absent" marker for null.
fun Parcel.writeNullableInt(value: Int?) {
    // A reader must read the marker int first and read the value only when the marker is 1. A null
    // takes one int in the parcel, a value takes two.
    if (value == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    writeInt(value)
}

/**
 * Removes every existing decoration, always at index 0 because the list shifts after each removal,
 * then adds the given one. The view ends with exactly this decoration, so repeated calls never
 * stack decorations.
 */
fun dropTransientOrPersistent(view: BlazeRecyclerView, decoration: RecyclerView.ItemDecoration) {
    while (view.itemDecorationCount > 0) {
        view.removeItemDecorationAt(0)
    }
    view.addItemDecoration(decoration)
}

// Converts the theme's dp values to pixels once.
@Synchronized
fun StoryPlayerTheme.convertDimensionsToPx(context: Context) {
    // isConverted stops the sizes from being scaled twice, since running the body again would
    // multiply pixel values by the density a second time. @Synchronized on a top-level function
    // locks the file's class, one lock shared with the moment version, so two threads cannot both
    // pass the check. Sizes are rounded to whole pixels, while corner radii are multiplied by
    // density and stay fractional; a 12 dp radius at density 3 becomes 36.0.
    if (!isConverted) {
        val muteButton = buttons.muteButton
        muteButton.width = context.dpToPx(muteButton.width)
        muteButton.height = context.dpToPx(muteButton.height)
        val exitButton = buttons.exitButton
        exitButton.width = context.dpToPx(exitButton.width)
        exitButton.height = context.dpToPx(exitButton.height)
        val shareButton = buttons.shareButton
        shareButton.width = context.dpToPx(shareButton.width)
        shareButton.height = context.dpToPx(shareButton.height)
        // Padding is rebuilt with each side converted and passed in top, bottom, start, end order,
        // as read from the old value.
        chips.liveChip.padding = Padding(
            context.dpToPx(chips.liveChip.padding.top),
            context.dpToPx(chips.liveChip.padding.bottom),
            context.dpToPx(chips.liveChip.padding.start),
            context.dpToPx(chips.liveChip.padding.end)
        )
        chips.adChip.padding = Padding(
            context.dpToPx(chips.adChip.padding.top),
            context.dpToPx(chips.adChip.padding.bottom),
            context.dpToPx(chips.adChip.padding.start),
            context.dpToPx(chips.adChip.padding.end)
        )
        cta.cornerRadius = cta.cornerRadius * context.resources.displayMetrics.density
        firstTimeSlide.ctaButton.cornerRadius =
            firstTimeSlide.ctaButton.cornerRadius * context.resources.displayMetrics.density
        iconThumbnail.width = context.dpToPx(iconThumbnail.width)
        iconThumbnail.height = context.dpToPx(iconThumbnail.height)
        isConverted = true
    }
}

// Converts the moments player theme's dp values to pixels once, like the story player theme.
@Synchronized
fun MomentPlayerTheme.convertDimensionsToPx(context: Context) {
    // Converts five buttons, including like and play/pause, under the same isConverted guard.
    // Unlike the story version, it has no icon thumbnail step.
    if (!isConverted) {
        listOf(buttons.muteButton, buttons.exitButton, buttons.shareButton, buttons.likeButton, buttons.playPauseButton).forEach {
            it.width = context.dpToPx(it.width)
            it.height = context.dpToPx(it.height)
        }
        chips.liveChip.padding = Padding(
            context.dpToPx(chips.liveChip.padding.top),
            context.dpToPx(chips.liveChip.padding.bottom),
            context.dpToPx(chips.liveChip.padding.start),
            context.dpToPx(chips.liveChip.padding.end)
        )
        chips.adChip.padding = Padding(
            context.dpToPx(chips.adChip.padding.top),
            context.dpToPx(chips.adChip.padding.bottom),
            context.dpToPx(chips.adChip.padding.start),
            context.dpToPx(chips.adChip.padding.end)
        )
        cta.cornerRadius = cta.cornerRadius * context.resources.displayMetrics.density
        firstTimeSlide.ctaButton.cornerRadius =
            firstTimeSlide.ctaButton.cornerRadius * context.resources.displayMetrics.density
        isConverted = true
    }
}

/** A rectangle filled with [fillColor] and every corner rounded by [radius]. */
fun createRoundedDrawable(fillColor: Int?, radius: Float): GradientDrawable =
    GradientDrawable().apply {
        // cornerRadii takes eight values, an x and a y radius for each of the four corners, so
        // every corner gets the same radius. A null fillColor leaves the fill unset, and the
        // zero-width stroke draws no border.
        shape = GradientDrawable.RECTANGLE
        cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        fillColor?.let { setColor(it) }
        setStroke(0, 0)
    }

/** Sets the typeface from a font resource; null sets [default], or keeps the current one. */
fun TextView.setFontResource(fontResId: Int?, default: Typeface? = null) {
    // An unknown font resource id makes ResourcesCompat.getFont throw Resources.NotFoundException;
    // default is not used in that case.
    val font = fontResId?.let { ResourcesCompat.getFont(context, it) } ?: default
    font?.let { typeface = it }
}

fun Any.logError(message: String?) {
    // The tag is the receiver's simple class name plus "TAG"; anonymous classes have an empty
    // simple name, so their tag is just "TAG". A null message is logged as empty text.
    val classTag = javaClass.simpleName + "TAG"
    val logMessage = message ?: ""
    Log.e(classTag, logMessage)
}

fun isSettingEnabled(): Boolean {
    // Returns false before configurations are loaded or when the flag is null.
    return AppConfigurationsRepository.appConfigurations?.configurations?.allowActivitySync ?: false
}

fun isValidIndex(index: Int, list: List<Any>): Boolean {
    // True only for 0 until list.size; negative values, any index in an empty list, and index ==
    // size give false.
    return index in list.indices
}

fun View.isRtl(): Boolean {
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun ViewPager2.isScrollIdle(): Boolean {
    return scrollState == ViewPager2.SCROLL_STATE_IDLE
}

fun BlazeRecyclerView.isVisibleOnScreen(): Boolean {
    // A view that is not shown (not attached, or it or an ancestor not VISIBLE) is never visible.
    // Otherwise its global visible rectangle is intersected with the full display size from system
    // metrics, giving true when they overlap. intersect also overwrites rect with the overlap.
    return if (isShown) {
        val rect = Rect()
        getGlobalVisibleRect(rect)
        val screenRect =
            Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        rect.intersect(screenRect)
    } else {
        false
    }
}

// Completed when every page is read and ignored, otherwise decided by the last page that counts.
fun StoryModel.isStoryCompleted(): Boolean {
    // Fast path for when every page is both ignored for story status and read. An empty page list
    // also passes all and counts as completed.
    if (pages.all { page -> page.ignoreReadStatusForStory && page.isRead == true }) {
        return true
    }
    // Scanning from the last page, an ignored page marked unread means not completed, and ignored
    // pages that are read or have a null read state are skipped. The first page that is not
    // ignored decides by its own read state. Example: pages [A not ignored and read, B ignored
    // with null read state] skip B and return true from A. If no page decides, the result is
    // false.
    for (page in pages.asReversed()) {
        if (page.ignoreReadStatusForStory && page.isRead == false) {
            return false
        }
        if (!page.ignoreReadStatusForStory) {
            return page.isRead == true
        }
    }
    return false
}
