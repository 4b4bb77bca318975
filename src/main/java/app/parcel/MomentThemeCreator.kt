/*
 * Rebuilds one of six model types from an Android Parcel, chosen by the kind given at
 * construction: 0 to 4 each pick a specific type, and any other value yields a MomentPlayerTheme.
 * createFromParcel and newArray switch on the same immutable kind, so one instance builds objects
 * and arrays of a single matching type. Each branch reads values in constructor-argument order,
 * because Kotlin evaluates arguments left to right and a Parcel only moves forward. The writer
 * must have produced exactly that sequence. Nested models are read through their own CREATOR at
 * the current position, so their fields sit inline with no presence flag.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlide
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerStoryFirstTimeSlideMainTitleStyle
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerGradientFooterTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerGradientHeaderTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonExitTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonsTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemChipsTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCollectionTitleTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerSeekBar
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonMuteTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemAppearance
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageContainerBorder
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeBorderStyle

/** kind ごとに対応するモデルを Parcel から生成する Creator **/
class MomentThemeCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * Reads one object per call and leaves the parcel just past it. The cast to T is unchecked
     * because T is erased, so a caller that declared the wrong T fails only later, where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T? {
        // Every kind outside 0 to 4, negative values included, falls to the else branch. That
        // branch reads a MomentPlayerTheme as nine inline nested themes, with one int between the
        // third and fourth and a trailing boolean int.
        when(kind){
            // Kind 0 reads a boolean stored as an int (non-zero is true), then four border styles
            // written with writeValue. Each is resolved with this class's loader and cast to
            // IBlazeBorderStyle, and the cast throws if a stored value is null or of another type.
            0 -> return BlazeWidgetItemImageContainerBorder(
                parcel.readInt() != 0,
                parcel.readValue(BlazeWidgetItemImageContainerBorder::class.java.classLoader) as IBlazeBorderStyle,
                parcel.readValue(BlazeWidgetItemImageContainerBorder::class.java.classLoader) as IBlazeBorderStyle,
                parcel.readValue(BlazeWidgetItemImageContainerBorder::class.java.classLoader) as IBlazeBorderStyle,
                parcel.readValue(BlazeWidgetItemImageContainerBorder::class.java.classLoader) as IBlazeBorderStyle
            ) as T

            // Kind 1 reads two ints, a float, inline Margins, two ints, a boolean int, then an
            // inline BlazeWidgetItemAppearance. Neither nested object has a flag, so neither may
            // be absent.
            1 -> return BlazeWidgetLayout(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                Margins.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                BlazeWidgetItemAppearance.CREATOR.createFromParcel(parcel)) as T



            // Kind 2 reads a required string (a null one throws at !!), then a presence flag and
            // an optional int, then one more int. With flag 1 it consumes a string and three ints;
            // with flag 0 it consumes a string and two ints, and the middle value is null.
            2 -> return PlayerStoryFirstTimeSlideMainTitleStyle(parcel.readString()!!, if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readInt()) as T
            // Kind 3 reads three ints and a boolean int. Next comes a BlazeScaleType stored by
            // constant name, where valueOf throws on an unknown name. Then a flag guards an
            // optional PlayerItemButtonImageStates, and a final boolean int follows.
            3 -> return StoryPlayerItemButtonMuteTheme (
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                BlazeScaleType.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) PlayerItemButtonImageStates.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0) as T
            // Kind 4 consumes exactly the same field sequence as kind 3 and differs only in the
            // class constructed.
            4 -> return MomentPlayerItemButtonExitTheme (
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                BlazeScaleType.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) PlayerItemButtonImageStates.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0) as T
            else -> return MomentPlayerTheme(
                MomentPlayerItemTitleTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerItemCollectionTitleTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerItemButtonsTheme.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                MomentPlayerItemChipsTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerItemCtaTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerFirstTimeSlide.CREATOR.createFromParcel(parcel),
                MomentPlayerGradientHeaderTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerGradientFooterTheme.CREATOR.createFromParcel(parcel),
                MomentPlayerSeekBar.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            ) as T



        }
    }

    /**
     * Allocates an array whose runtime element type matches what createFromParcel builds for the
     * same kind, including the MomentPlayerTheme fallback. Storing an object of another class in
     * it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<out T?>? {
        when(kind){
            0 -> return arrayOfNulls<BlazeWidgetItemImageContainerBorder>(size) as Array<T?>
            1 -> return arrayOfNulls<BlazeWidgetLayout>(size) as Array<T?>
            2 -> return arrayOfNulls<PlayerStoryFirstTimeSlideMainTitleStyle>(size) as Array<T?>
            3 -> return arrayOfNulls<StoryPlayerItemButtonMuteTheme>(size) as Array<T?>
            4 -> return arrayOfNulls<MomentPlayerItemButtonExitTheme>(size) as Array<T?>
            else -> return arrayOfNulls<MomentPlayerTheme>(size) as Array<T?>
        }
    }

}
