/*
 * Rebuilds one of six Blaze SDK types from a Parcel, and the kind fixed at construction picks
 * which type. This lets one class serve as the creator for several unrelated types.
 * createFromParcel passes the parcel to read, whose branch consumes values in exactly the order
 * they were written. newArray asks typedArray for an array of the same type. The kind numbering in
 * read, typedArray and the type parameter T must agree, and any kind other than 0 to 4 reads the
 * share button theme.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.DeviceType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonShareTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipLiveTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageUnreadBorderStyle
import app.args.MomentsFragmentArgs

/** Parcelable creator shared by several Blaze types; [kind] selects which type is read. */
class BorderAndMarginCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * typedArray builds the array with the concrete element type, so for kind 2 its runtime class
     * is a Margins array. The unchecked cast to Array<T?> only matches what the caller expects
     * when T is the type that kind selects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Each branch reads values in parcel order. A boolean is stored as an int where any non-zero
     * value is true, and a nested type reads all its own fields through its CREATOR before the
     * next value is read.
     */
    private fun read(source: Parcel): Any = when (kind) {
        0 -> BlazeWidgetItemImageUnreadBorderStyle(
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            source.readInt(),
        )
        // The enum is stored by constant name. A null string fails the !!, and a name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        1 -> DeviceType.valueOf(source.readString()!!)
        // Four ints are passed straight to the constructor in the order they are read.
        2 -> Margins(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
        )
        // Reads ten values. The third is optional: a leading int of 0 gives null and nothing more
        // is read for it. The sixth string may be null, while the second string and the enum names
        // in the fifth and eighth places must be present.
        3 -> MomentsFragmentArgs(
            MomentPlayerTheme.CREATOR.createFromParcel(source),
            source.readString()!!,
            if (source.readInt() != 0) WidgetType.CREATOR.createFromParcel(source) else null,
            EventStartTrigger.CREATOR.createFromParcel(source),
            BlazeMomentsAdsConfigType.valueOf(source.readString()!!),
            source.readString(),
            source.readInt() != 0,
            CachingLevel.valueOf(source.readString()!!),
            source.readInt() != 0,
            source.readInt() != 0,
        )
        // A full Padding block comes first, then a required string, then two ints.
        4 -> StoryPlayerItemChipLiveTheme(
            Padding.CREATOR.createFromParcel(source),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
        )
        else -> MomentPlayerItemButtonShareTheme(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            BlazeScaleType.valueOf(source.readString()!!),
            if (source.readInt() != 0) PlayerItemButtonImageStates.CREATOR.createFromParcel(source) else null,
            source.readInt() != 0,
        )
    }

    /**
     * This must list the same kinds as read so that newArray and createFromParcel agree on the
     * type. A size of 0 gives an empty array.
     */
    private fun typedArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BlazeWidgetItemImageUnreadBorderStyle>(size)
        1 -> arrayOfNulls<DeviceType>(size)
        2 -> arrayOfNulls<Margins>(size)
        3 -> arrayOfNulls<MomentsFragmentArgs>(size)
        4 -> arrayOfNulls<StoryPlayerItemChipLiveTheme>(size)
        else -> arrayOfNulls<MomentPlayerItemButtonShareTheme>(size)
    }
}
