/*
 * Rebuilds one of six model types from a Parcel, picked by the integer kind fixed at construction,
 * so one creator class can back several CREATOR fields. createFromParcel delegates to read and
 * newArray delegates to typedArray. Both switch on kind with the same values, and any kind outside
 * 0 to 4 yields MomentPlayerItemCtaTheme.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideInstruction
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideText
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerProgressBar
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorTextStyle

/** Shared creator; [kind] selects which parcelable type is read and built. */
class ComponentParcelCreator<T>(
    @JvmField val kind: Int,
) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The cast is unchecked, so T must be the type that kind selects, because typedArray allocates
     * that concrete element class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>

    /**
     * Each read advances the parcel and arguments are evaluated left to right, so the argument
     * order in every branch is the field order in the parcel.
     */
    private fun read(source: Parcel): Any =
        when (kind) {
            2 ->
                AnalyticsPropsReferring(
                    source.readString(),
                    source.readString(),
                )

            3 -> {
                val loader = PlayerFirstTimeSlideInstruction::class.java.classLoader
                // Both texts are required: a null from readParcelable makes !! throw
                // NullPointerException.
                PlayerFirstTimeSlideInstruction(
                    source.readParcelable<PlayerFirstTimeSlideText>(loader)!!,
                    source.readParcelable<PlayerFirstTimeSlideText>(loader)!!,
                )
            }

            4 ->
                StoryPlayerProgressBar(
                    source.readInt(),
                    source.readInt(),
                )

            // An int flag comes before each optional field, and a zero flag gives null and reads
            // nothing more. For example, ints 1 and 12, then float 0.5, then int 0 yield 12, 0.5
            // and null for the first three arguments.
            0 ->
                BlazeWidgetItemStatusIndicatorTextStyle(
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readFloat(),
                    source.readInt().takeIf { it != 0 }?.let { source.readFloat() },
                    source.readInt(),
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt(),
                    source.readInt(),
                )

            // The constant is stored by name. A null string throws at !!, and a name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            1 -> EventStartTrigger.valueOf(source.readString()!!)

            else ->
                MomentPlayerItemCtaTheme(
                    source.readFloat(),
                    source.readFloat(),
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                )
        }

    /**
     * The branches mirror read, including the else fallback, so for any one kind the array element
     * type and the created object always agree.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> =
        when (kind) {
            2 -> arrayOfNulls<AnalyticsPropsReferring>(size) as Array<Any?>
            3 -> arrayOfNulls<PlayerFirstTimeSlideInstruction>(size) as Array<Any?>
            4 -> arrayOfNulls<StoryPlayerProgressBar>(size) as Array<Any?>
            0 -> arrayOfNulls<BlazeWidgetItemStatusIndicatorTextStyle>(size) as Array<Any?>
            1 -> arrayOfNulls<EventStartTrigger>(size) as Array<Any?>
            else -> arrayOfNulls<MomentPlayerItemCtaTheme>(size) as Array<Any?>
        }

}
