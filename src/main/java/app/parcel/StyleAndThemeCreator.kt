/*
 * Rebuilds one of six Blaze SDK types from a Parcel, and the kind given at construction selects
 * the branch in both read and typedArray. createFromParcel returns whatever read builds, reading
 * values in the order they were written. newArray returns an array whose runtime element type is
 * that same type. Kinds other than 0 to 4 all read the like button theme layout.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerStoryFirstTimeSlideSubTitleStyle
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonLikeTheme
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradient
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradientPosition
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonShareTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageLiveReadBorderStyle

/** Parcelable creator shared by several Blaze types; [kind] selects which type is read. */
class StyleAndThemeCreator<T>(
    val kind: Int,
) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The unchecked cast only matches the caller's expectation when T is the type typedArray picks
     * for this kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Primitive reads follow parcel order. A boolean is an int where non-zero means true.
     */
    private fun read(source: Parcel): Any = when (kind) {
        0 -> BlazeWidgetItemImageLiveReadBorderStyle(
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            source.readInt(),
        )
        // A null name fails the !!, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        1 -> AudioState.valueOf(source.readString()!!)
        // Example: the ints 1 then 12 give 12 as the second argument, and the next int becomes the
        // third. A flag of 0 gives null, and the very next int is the third argument.
        2 -> PlayerStoryFirstTimeSlideSubTitleStyle(
            source.readString()!!,
            // a non-zero flag precedes an optional value
            if (source.readInt() != 0) source.readInt() else null,
            source.readInt(),
        )
        // A boolean and two ints come before the position, which is stored by constant name and
        // must match a BlazeWidgetGradientPosition constant.
        3 -> BlazeWidgetGradient(
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            BlazeWidgetGradientPosition.valueOf(source.readString()!!),
        )
        // Seven fields in this order: three ints, a boolean, a scale type name, optional image
        // states behind a flag, then a boolean. The else branch and the share theme in
        // BorderAndMarginCreator read the same sequence.
        4 -> StoryPlayerItemButtonShareTheme(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            BlazeScaleType.valueOf(source.readString()!!),
            if (source.readInt() != 0) PlayerItemButtonImageStates.CREATOR.createFromParcel(source) else null,
            source.readInt() != 0,
        )
        else -> MomentPlayerItemButtonLikeTheme(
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
     * This must stay aligned with the kinds in read. A size of 0 yields an empty array.
     */
    private fun typedArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BlazeWidgetItemImageLiveReadBorderStyle>(size)
        1 -> arrayOfNulls<AudioState>(size)
        2 -> arrayOfNulls<PlayerStoryFirstTimeSlideSubTitleStyle>(size)
        3 -> arrayOfNulls<BlazeWidgetGradient>(size)
        4 -> arrayOfNulls<StoryPlayerItemButtonShareTheme>(size)
        else -> arrayOfNulls<MomentPlayerItemButtonLikeTheme>(size)
    }
}
