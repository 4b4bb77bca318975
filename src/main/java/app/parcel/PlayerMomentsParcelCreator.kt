/*
 * Rebuilds one of six model types from a parcel according to kind, and creates arrays of the
 * matching element type. read and typedArray use the same kind numbering, with kinds 0 to 4 listed
 * and every other value sharing the last type. createFromParcel and newArray cast those results
 * unchecked to T, so the creator must be built with the kind of the type it serves.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsMoments
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideCta
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCollectionTitleTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleUnread
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle

/**
 * Parcelable creator shared by several parcelable types; [kind] selects which one is read.
 */
class PlayerMomentsParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The element type of the new array follows kind, not T, so a kind that does not match T gives
     * an array the caller cannot store its elements in.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Every branch consumes exactly the bytes its writer produced, in the same order. Reading an
     * int where a float or string was written does not fail; it silently misreads every value that
     * follows.
     */
    private fun read(parcel: Parcel): Any {
        return when (kind) {
            0 -> BlazeWidgetItemStatusIndicatorStyleUnread(
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(BlazeWidgetItemStatusIndicatorStyleUnread::class.java.classLoader) as IBlazeTitleStyle,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // Here the navigation type is read by name, but inside kind 2 the same enum is read
            // through its own CREATOR after a flag, so the encoding depends on where the value
            // appears.
            1 -> EventNavigationType.valueOf(parcel.readString()!!)
            // Thirteen fields in a fixed order. The first four strings may be null and carry no
            // flag, while each later field is preceded by a flag int where 0 means null. The
            // navigation, trigger, playback and audio values are read by their own creators.
            2 -> AnalyticsPropsMoments(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EventNavigationType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EventNavigationDirection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EventStartTrigger.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EventExitTrigger.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else PlaybackActionMethod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AudioState.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // The flag test is written the other way round here, but it means the same thing: a
            // nonzero flag reads the int, and 0 gives null.
            3 -> PlayerFirstTimeSlideCta(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readFloat(),
                parcel.readString()!!,
            )
            // Example: float, int, flag 0 gives a null third field after three reads. Flag 1 adds
            // one more int read.
            4 -> StoryPlayerItemTitleTheme(
                parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
            else -> MomentPlayerItemCollectionTitleTheme(
                parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
            )
        }
    }

    /**
     * Kinds here match those in read one for one, so a new type needs a branch with the same
     * number in both.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BlazeWidgetItemStatusIndicatorStyleUnread>(size)
            1 -> arrayOfNulls<EventNavigationType>(size)
            2 -> arrayOfNulls<AnalyticsPropsMoments>(size)
            3 -> arrayOfNulls<PlayerFirstTimeSlideCta>(size)
            4 -> arrayOfNulls<StoryPlayerItemTitleTheme>(size)
            else -> arrayOfNulls<MomentPlayerItemCollectionTitleTheme>(size)
        } as Array<Any?>
    }
}
