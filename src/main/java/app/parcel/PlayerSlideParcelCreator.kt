/*
 * Rebuilds one of seven model types from a parcel, selected by kind, and creates arrays of the
 * selected element type. createFromParcel routes through read and newArray through typedArray, and
 * each result is cast unchecked to T. The two when blocks share one numbering from 0 to 5, with
 * every other kind, negatives included, mapped to the live chip theme. Field order and null flags
 * in each branch must mirror how that type was written.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.stories.model.CtaModel
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsAd
import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlide
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideCta
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideText
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipLiveTheme
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemIconThumbnailTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleLiveUnread
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle

/**
 * Parcelable creator shared by several parcelable types; [kind] selects which one is read.
 */
class PlayerSlideParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The element type comes from kind. A negative size throws NegativeArraySizeException, and a
     * size of 0 gives an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Each branch reads the parcel from its current position, so a branch that reads too few or
     * too many values leaves the parcel misaligned for whatever the caller reads next.
     */
    private fun read(parcel: Parcel): Any {
        return when (kind) {
            0 -> BlazeWidgetItemStatusIndicatorStyleLiveUnread(
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(BlazeWidgetItemStatusIndicatorStyleLiveUnread::class.java.classLoader) as IBlazeTitleStyle,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // The enum comes back by name through valueOf, so a renamed constant stops matching
            // data written earlier under its old name.
            1 -> EventExitTrigger.valueOf(parcel.readString()!!)
            // Fifteen fields. The first three and the six strings after the audio state may be
            // null without a flag, while the exit trigger, double, ints, playback method and audio
            // state each follow a flag int where 0 means null.
            2 -> AnalyticsPropsAd(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EventExitTrigger.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else PlaybackActionMethod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AudioState.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // Two reading styles are mixed here. The call-to-action and instructions are read
            // straight through their creators, which expect no header, while the two texts go
            // through readParcelable, which first reads the class name written by writeParcelable.
            // The writer must use the matching call for each field, and a null text fails the !!
            // check.
            3 -> MomentPlayerFirstTimeSlide(
                parcel.readInt() != 0,
                PlayerFirstTimeSlideCta.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readParcelable<PlayerFirstTimeSlideText>(MomentPlayerFirstTimeSlide::class.java.classLoader)!!,
                parcel.readParcelable<PlayerFirstTimeSlideText>(MomentPlayerFirstTimeSlide::class.java.classLoader)!!,
                MomentPlayerFirstTimeSlideInstructions.CREATOR.createFromParcel(parcel),
            )
            // The type enum is optional and guarded by a flag: nonzero means a name string
            // follows, 0 gives null and reads nothing. The four strings after it must all be
            // present.
            4 -> CtaModel(
                if (parcel.readInt() != 0) CtaTypeModel.valueOf(parcel.readString()!!) else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
            // Two ints and then a shape name. There is no null flag, so the shape must always be
            // written.
            5 -> StoryPlayerItemIconThumbnailTheme(
                parcel.readInt(),
                parcel.readInt(),
                BlazeShapes.valueOf(parcel.readString()!!),
            )
            else -> MomentPlayerItemChipLiveTheme(
                Padding.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }
    }

    /**
     * This mirrors read, including kind 5 and the fallback for every kind from 6 up.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BlazeWidgetItemStatusIndicatorStyleLiveUnread>(size)
            1 -> arrayOfNulls<EventExitTrigger>(size)
            2 -> arrayOfNulls<AnalyticsPropsAd>(size)
            3 -> arrayOfNulls<MomentPlayerFirstTimeSlide>(size)
            4 -> arrayOfNulls<CtaModel>(size)
            5 -> arrayOfNulls<StoryPlayerItemIconThumbnailTheme>(size)
            else -> arrayOfNulls<MomentPlayerItemChipLiveTheme>(size)
        } as Array<Any?>
    }
}
