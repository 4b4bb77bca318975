/*
 * Rebuilds one of eight Blaze SDK types from a Parcel, choosing the type by the kind passed at
 * construction. createFromParcel delegates to read. Each branch there consumes values in written
 * order, and many hand nested types to their own CREATORs, which read their full layout in place.
 * newArray builds, through typedArray, an array whose element type matches the same kind. Kinds 0
 * to 6 have their own branches, and any other value reads the play/pause button theme.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideInstruction
import com.ixsafen.blazesdk.core.first_time_slide.models.StoryPlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonPlayPauseTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipAdTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageReadBorderStyle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import app.args.MomentPlayerConfig

/** Parcelable creator shared by several Blaze types; [kind] selects which type is read. */
class ThemeAndPositionCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The cast to Array<T?> is unchecked. The result only fits the caller when T is the element
     * type typedArray chooses for this kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Order matters in every branch. Reading one value early or late shifts all later reads and
     * feeds the wrong bytes to the wrong arguments.
     */
    private fun read(source: Parcel): Any = when (kind) {
        // A boolean stored as a non-zero int, followed by three ints.
        0 -> BlazeWidgetItemImageReadBorderStyle(
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            source.readInt(),
        )
        // Stored by name. A null fails the !!, and a name with no constant makes valueOf throw.
        1 -> ContentType.valueOf(source.readString()!!)
        // The x name is read before the y name, and each goes through its own enum's valueOf. Both
        // must be present.
        2 -> BlazeObjectPositioning(
            BlazeObjectXPosition.valueOf(source.readString()!!),
            BlazeObjectYPosition.valueOf(source.readString()!!),
        )
        // parcelableCreator returns the Parcelize creator for the instruction type. Four
        // instructions are read back to back, and each consumes its whole layout before the next
        // starts, so read order decides which constructor argument each becomes.
        3 -> StoryPlayerFirstTimeSlideInstructions(
            parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(source),
            parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(source),
            parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(source),
            parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(source),
        )
        // Same ten-value layout as MomentsFragmentArgs in BorderAndMarginCreator. The third value
        // is optional behind a flag, and the sixth string may be null.
        4 -> MomentPlayerConfig(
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
        // The layout is always present. The player theme follows a flag, so a flag of 0 gives a
        // story theme with a null player theme and reads nothing more.
        5 -> BlazeStoryTheme(
            BlazeWidgetLayout.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) StoryPlayerTheme.CREATOR.createFromParcel(source) else null,
        )
        // A Padding block, a required string and two ints. This is the same sequence the live chip
        // theme uses in BorderAndMarginCreator.
        6 -> StoryPlayerItemChipAdTheme(
            Padding.CREATOR.createFromParcel(source),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
        )
        else -> MomentPlayerItemButtonPlayPauseTheme(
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
     * Kinds here must match those in read. With no entry for 7 or above, the else branch supplies
     * the play/pause theme type.
     */
    private fun typedArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BlazeWidgetItemImageReadBorderStyle>(size)
        1 -> arrayOfNulls<ContentType>(size)
        2 -> arrayOfNulls<BlazeObjectPositioning>(size)
        3 -> arrayOfNulls<StoryPlayerFirstTimeSlideInstructions>(size)
        4 -> arrayOfNulls<MomentPlayerConfig>(size)
        5 -> arrayOfNulls<BlazeStoryTheme>(size)
        6 -> arrayOfNulls<StoryPlayerItemChipAdTheme>(size)
        else -> arrayOfNulls<MomentPlayerItemButtonPlayPauseTheme>(size)
    }
}
