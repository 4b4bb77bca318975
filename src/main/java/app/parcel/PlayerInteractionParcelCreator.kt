/*
 * Rebuilds one of six model types from a parcel, chosen by the kind number given to the
 * constructor, and makes typed arrays of those same types. createFromParcel hands the parcel to
 * read, and newArray hands the size to typedArray. Both results are then cast unchecked to the
 * caller's T. Because of that, kind must match the type the creator is declared for, or the
 * mismatch only surfaces where the value is later used.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideInstruction
import com.ixsafen.blazesdk.core.theme.player.PlayerTextCase
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipAdTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipLiveTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemLastUpdateTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleRead
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle

/**
 * Parcelable creator shared by several parcelable types; [kind] selects which one is read.
 */
class PlayerInteractionParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * Returns size empty slots whose runtime element type is the one kind selects, so the array
     * has the concrete type a caller of Array<T?> expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Reads fields strictly in sequence, so each branch must match the writer's field order and
     * encoding exactly, and one extra or missing read shifts every later value. A nullable field
     * is preceded by an int flag: flag 1 then 5 yields 5, while flag 0 yields null and leaves the
     * 5 to the next field.
     */
    private fun read(parcel: Parcel): Any {
        // Kinds 0 to 4 have their own branches. Any other kind, including a negative one, falls to
        // the chips-theme branch.
        return when (kind) {
            // A boolean arrives as an int where any nonzero value is true. A null title style
            // fails the non-null cast, and a null string fails the !! check.
            0 -> BlazeWidgetItemStatusIndicatorStyleRead(
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(BlazeWidgetItemStatusIndicatorStyleRead::class.java.classLoader) as IBlazeTitleStyle,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // An enum standing alone is carried as its name. An unknown or absent name throws
            // rather than giving a default.
            1 -> EventNavigationDirection.valueOf(parcel.readString()!!)
            2 -> AnalyticsPropsInteraction(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ContentType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PlaybackActionMethod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) AudioState.CREATOR.createFromParcel(parcel) else null,
            )
            // The four instructions are written back to back with no null flags, and each is read
            // by the creator that kotlinx.parcelize generates for its type.
            3 -> MomentPlayerFirstTimeSlideInstructions(
                parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(parcel),
                parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(parcel),
                parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(parcel),
                parcelableCreator<PlayerFirstTimeSlideInstruction>().createFromParcel(parcel),
            )
            // With a flag of 0 the third field is null and no int is read for it. With any other
            // flag, one more int is read before the enum name.
            4 -> StoryPlayerItemLastUpdateTheme(
                parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                PlayerTextCase.valueOf(parcel.readString()!!),
            )
            else -> MomentPlayerItemChipsTheme(
                MomentPlayerItemChipLiveTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerItemChipAdTheme.CREATOR.createFromParcel(parcel),
            )
        }
    }

    /**
     * The cast only widens the static type, and the array keeps the element type chosen by kind. A
     * negative size throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BlazeWidgetItemStatusIndicatorStyleRead>(size)
            1 -> arrayOfNulls<EventNavigationDirection>(size)
            2 -> arrayOfNulls<AnalyticsPropsInteraction>(size)
            3 -> arrayOfNulls<MomentPlayerFirstTimeSlideInstructions>(size)
            4 -> arrayOfNulls<StoryPlayerItemLastUpdateTheme>(size)
            else -> arrayOfNulls<MomentPlayerItemChipsTheme>(size)
        } as Array<Any?>
    }
}
