/*
 * Rebuilds one of seven model types from a Parcel, picked by the integer kind fixed at
 * construction, so one creator class can back several CREATOR fields. createFromParcel goes
 * through read and newArray goes through typedArray. Both switch on kind with matching values and
 * send any kind outside 0 to 5 to MomentPlayerItemIconThumbnailTheme. Nested models are read
 * inline by their own creators from the same parcel, so each nested read ends where the next
 * argument begins.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.widget2.CtaArgs
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsStory
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideItemStyle
import com.ixsafen.blazesdk.core.first_time_slide.models.StoryPlayerFirstTimeSlide
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemIconThumbnailTheme
import com.ixsafen.blazesdk.features.stories.models.blaze.StoryPlayerItemIconThumbnail
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerGradientTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemLastUpdateTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerProgressBar
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitle
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeTitleStyle

/** Shared creator; [kind] selects which parcelable type is read and built. */
class ContentParcelCreator<T>(
    @JvmField val kind: Int,
) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The cast is unchecked, so T must be the type that kind selects, since typedArray allocates
     * that concrete element class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>

    /**
     * Arguments are evaluated left to right and each read advances the parcel. Reordering
     * arguments or adding a read would misalign every field after it. Only the takeIf guards mark
     * a field as possibly absent.
     */
    private fun read(source: Parcel): Any =
        when (kind) {
            // The constant is stored by name. A null string throws at !!, and an unknown name
            // makes valueOf throw IllegalArgumentException.
            2 -> PlaybackActionMethod.valueOf(source.readString()!!)
            // Nine nested models are read straight through their creators with no presence flag,
            // so each must be in the parcel in this order. The int between the chips and CTA
            // themes is a plain value. StoryPlayerFirstTimeSlide's creator comes from
            // kotlinx.parcelize's parcelableCreator, and the last int becomes true for any nonzero
            // value.
            5 -> StoryPlayerTheme(
                StoryPlayerItemTitleTheme.CREATOR.createFromParcel(source),
                StoryPlayerItemButtonsTheme.CREATOR.createFromParcel(source),
                StoryPlayerItemChipsTheme.CREATOR.createFromParcel(source),
                source.readInt(),
                StoryPlayerItemCtaTheme.CREATOR.createFromParcel(
                    source,
                ),
                StoryPlayerGradientTheme.CREATOR.createFromParcel(source),
                parcelableCreator<StoryPlayerFirstTimeSlide>().createFromParcel(source),
                StoryPlayerItemLastUpdateTheme.CREATOR.createFromParcel(
                    source,
                ),
                StoryPlayerItemIconThumbnail.CREATOR.createFromParcel(
                    source,
                ),
                StoryPlayerProgressBar.CREATOR.createFromParcel(source),
                source.readInt() != 0,
            )

            // The string is required, or !! throws. The middle Int sits behind a flag, so ints 1,
            // 40, 3 give 40 and 3, while ints 0, 3 give null and 3.
            4 -> PlayerFirstTimeSlideItemStyle(
                source.readString()!!,
                source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                source.readInt(),
            )

            // The first string may be null. The second must not be null, or !! throws
            // NullPointerException.
            1 -> CtaArgs(
                source.readString(),
                source.readString()!!,
            )

            // Five nullable strings come first, then nine optional fields, each behind its own int
            // flag. A zero flag leaves the field null and skips its payload. For example, if the
            // flag before the navigation type is 0, that argument is null and the very next int
            // read is the navigation direction's flag. The Double and the enum creators run only
            // when their flag is nonzero.
            3 -> AnalyticsPropsStory(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().takeIf { it != 0 }
                    ?.let { source.readInt() },
                source.readInt().takeIf { it != 0 }
                    ?.let { EventNavigationType.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }
                    ?.let { EventNavigationDirection.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }
                    ?.let { EventStartTrigger.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }
                    ?.let { EventExitTrigger.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }
                    ?.let { source.readDouble() },
                source.readInt().takeIf { it != 0 }
                    ?.let { source.readInt() },
                source.readInt().takeIf { it != 0 }
                    ?.let { PlaybackActionMethod.CREATOR.createFromParcel(source) },
                source.readInt().takeIf { it != 0 }
                    ?.let { AudioState.CREATOR.createFromParcel(source) },
            )

            // The two title styles go through readValue, which reads its own type tag, so each is
            // any IBlazeTitleStyle the given class loader can resolve.
            0 -> BlazeWidgetItemTitle(
                source.readInt() != 0,
                BlazeObjectPositioning.CREATOR.createFromParcel(source),
                Margins.CREATOR.createFromParcel(source),
                source.readValue(
                    BlazeWidgetItemTitle::class.java.classLoader,
                ) as IBlazeTitleStyle,
                source.readValue(
                    BlazeWidgetItemTitle::class.java.classLoader,
                ) as IBlazeTitleStyle,
            )

            else -> MomentPlayerItemIconThumbnailTheme(
                source.readInt(),
                source.readInt(),
                BlazeShapes.valueOf(source.readString()!!),
            )
        }

    /**
     * The branches mirror read and its else fallback, so the array's runtime element class always
     * matches what createFromParcel builds for the same kind.
     */
    @Suppress("UNCHECKED_CAST")
    private fun typedArray(size: Int): Array<out Any?> =
        when (kind) {
            2 -> arrayOfNulls<PlaybackActionMethod>(size) as Array<Any?>
            5 -> arrayOfNulls<StoryPlayerTheme>(size) as Array<Any?>
            4 -> arrayOfNulls<PlayerFirstTimeSlideItemStyle>(size) as Array<Any?>
            1 -> arrayOfNulls<CtaArgs>(size) as Array<Any?>
            3 -> arrayOfNulls<AnalyticsPropsStory>(size) as Array<Any?>
            0 -> arrayOfNulls<BlazeWidgetItemTitle>(size) as Array<Any?>
            else -> arrayOfNulls<MomentPlayerItemIconThumbnailTheme>(size) as Array<Any?>
        }

}
