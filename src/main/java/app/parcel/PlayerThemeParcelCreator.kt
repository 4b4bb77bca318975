/*
 * Rebuilds one of five model types from a parcel according to kind, and creates arrays of the same
 * types. createFromParcel uses read and newArray uses typedArray, with both casting unchecked to
 * T. Kinds 0 to 3 are listed, and any other value reads the ad chip theme. Kind 2 is the only
 * branch that reads into locals first, so its read order can differ from its constructor's
 * parameter order.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.args.StoriesFragmentArgs
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.theme.player.PlayerCtaPositioning
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipAdTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleLiveRead
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle

/**
 * Parcelable creator shared by several parcelable types; [kind] selects which one is read.
 */
class PlayerThemeParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The array's runtime element type is taken from kind, so it is only usable as Array<T?> when
     * kind matches T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * A nullable field follows an int flag, and 0 means null with nothing more read. A non-null
     * field has no flag, so writing a null there cannot be read back.
     */
    private fun read(parcel: Parcel): Any {
        return when (kind) {
            0 -> BlazeWidgetItemStatusIndicatorStyleLiveRead(
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(BlazeWidgetItemStatusIndicatorStyleLiveRead::class.java.classLoader) as IBlazeTitleStyle,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // The category is stored as its name. A null name fails the !! check, and an unknown
            // name makes valueOf throw.
            1 -> EventCategoryType.valueOf(parcel.readString()!!)
            2 -> {
                // Fields are read in the order they were written, which differs from the constructor order.
                val theme = if (parcel.readInt() == 0) null else StoryPlayerTheme.CREATOR.createFromParcel(parcel)
                // The title may be null and has no flag of its own, unlike the theme and widget
                // type around it.
                val screenTitle = parcel.readString()
                val widgetType = if (parcel.readInt() != 0) WidgetType.CREATOR.createFromParcel(parcel) else null
                // No flag precedes the start trigger, so it is always expected and always read by
                // its creator.
                val eventStartTrigger = EventStartTrigger.CREATOR.createFromParcel(parcel)
                val type = BlazeStoriesAdsConfigType.valueOf(parcel.readString()!!)
                val cachingLevel = CachingLevel.valueOf(parcel.readString()!!)
                val screenSubtitle = parcel.readString()
                val screenImage = parcel.readString()
                val shouldCleanCollectionInTheEnd = parcel.readInt() != 0
                // Reordering the locals above would change the parcel's read order, while
                // reordering these arguments only has to follow the constructor.
                StoriesFragmentArgs(
                    eventStartTrigger,
                    widgetType,
                    cachingLevel,
                    type,
                    theme,
                    screenTitle,
                    screenSubtitle,
                    screenImage,
                    shouldCleanCollectionInTheEnd,
                )
            }
            // Example: float, float, flag 0, then the positioning name gives a null third field
            // after four reads. With a nonzero flag, an int is read before the name.
            3 -> StoryPlayerItemCtaTheme(
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                PlayerCtaPositioning.valueOf(parcel.readString()!!),
            )
            else -> MomentPlayerItemChipAdTheme(
                Padding.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }
    }

    /**
     * Kind 2 yields an array of the fragment-arguments type. Any kind above 3, or below 0, yields
     * an ad chip theme array, as read does.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BlazeWidgetItemStatusIndicatorStyleLiveRead>(size)
            1 -> arrayOfNulls<EventCategoryType>(size)
            2 -> arrayOfNulls<StoriesFragmentArgs>(size)
            3 -> arrayOfNulls<StoryPlayerItemCtaTheme>(size)
            else -> arrayOfNulls<MomentPlayerItemChipAdTheme>(size)
        } as Array<Any?>
    }
}
