/*
 * Rebuilds one of eight types from an Android Parcel, chosen by the kind given at construction: 0
 * to 6 each pick a specific type, and any other value yields a MomentPlayerSeekBar. It follows the
 * same pattern as the other creators in this package. Reads run in constructor-argument order,
 * enums are read by constant name, nested Parcelables are read inline through their CREATOR, and
 * an int flag precedes optional values. Kind numbers are private to this class, so a kind value is
 * meaningful only together with the creator it was given to.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerMomentFirstTimeSlideSubTitleStyle
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerGradientHeaderTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerSeekBar
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradient
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonExitTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImage
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageContainerBorder
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImagePosition
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitleStyleUnread

/** kind ごとに対応するモデルを Parcel から生成する Creator **/
class WidgetItemCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * Reads one object per call, leaving the parcel just past it. The cast to T is unchecked, so a
     * mismatched T surfaces only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T? {
        // Every kind outside 0 to 6, negative values included, falls to the else branch and reads
        // a MomentPlayerSeekBar. That fallback reads a boolean int, three ints and a flagged
        // optional int.
        when(kind){
            // Kind 0 starts with a required position enum read by name. It then mixes three forms:
            // flagged optional ints and floats, and a flagged enum name for ThumbnailModelType.
            // The nested border, Margins and BlazeWidgetGradient are read inline with no flag, so
            // they must always be present.
            0 -> return BlazeWidgetItemImage(
                BlazeWidgetItemImagePosition.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                BlazeWidgetItemImageContainerBorder.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ThumbnailModelType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                Margins.CREATOR.createFromParcel(parcel),
                BlazeWidgetGradient.CREATOR.createFromParcel(parcel)
            ) as T

            // Kind 1 reads exactly the same sequence as kind 1 of PlayerThemeCreator: a flagged
            // int, a float, a flagged float, an int, a flagged int, then two ints. Only the
            // constructed class differs.
            1 -> return BlazeWidgetItemTitleStyleUnread(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt()
            ) as T



            // Kind 2 reads a WidgetType by constant name. valueOf throws IllegalArgumentException
            // when no constant has that name, and a null string fails at !!.
            2 -> return WidgetType.valueOf(parcel.readString()!!) as T
            // Kind 3 reads eleven fields. Its six strings carry no flag, since readString can
            // return null. The two ints and three enums each sit behind an int flag, and the enums
            // are decoded by their own CREATOR rather than by name here. For example, with every
            // flag zero it reads six strings interleaved with five zero ints, and all five flagged
            // fields become null.
            3 -> return AnalyticsPropsWidget(
                parcel.readString(),
                if (parcel.readInt() == 0) null else WidgetType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ContentType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ThumbnailType.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()) as T

            // Kind 4 reads a required string, a flag with an optional int, then an int.
            4 -> return PlayerMomentFirstTimeSlideSubTitleStyle(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt()) as T
            // Kind 5 reads the same sequence as kinds 3 and 4 of MomentThemeCreator. That is three
            // ints, a boolean int, a scale name, a flagged PlayerItemButtonImageStates and a final
            // boolean int.
            5 -> return StoryPlayerItemButtonExitTheme (
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                BlazeScaleType.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) PlayerItemButtonImageStates.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0) as T
            // Kind 6 reads a boolean stored as an int, followed by two ints.
            6 -> return MomentPlayerGradientHeaderTheme(parcel.readInt() != 0, parcel.readInt(), parcel.readInt()) as T
            else -> return MomentPlayerSeekBar(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            ) as T
        }
    }

    /**
     * Allocates an array with the element type createFromParcel produces for the same kind, so any
     * kind outside 0 to 6 yields a MomentPlayerSeekBar array. Storing any other class in it throws
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<out T?>? {
        when(kind){
            0 -> return arrayOfNulls<BlazeWidgetItemImage>(size) as Array<T?>
            1 -> return arrayOfNulls<BlazeWidgetItemTitleStyleUnread>(size) as Array<T?>
            2 -> return arrayOfNulls<WidgetType>(size) as Array<T?>
            3 -> return arrayOfNulls<AnalyticsPropsWidget>(size) as Array<T?>
            4 -> return arrayOfNulls<PlayerMomentFirstTimeSlideSubTitleStyle>(size) as Array<T?>
            5 -> return arrayOfNulls<StoryPlayerItemButtonExitTheme>(size) as Array<T?>
            6 -> return arrayOfNulls<MomentPlayerGradientHeaderTheme>(size) as Array<T?>
            else -> return arrayOfNulls<MomentPlayerSeekBar>(size) as Array<T?>
        }
    }

}
