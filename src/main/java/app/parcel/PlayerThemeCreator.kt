/*
 * Rebuilds one of nine types from an Android Parcel, chosen by the kind given at construction: 0
 * to 7 each select a specific type, and any other value yields a MomentPlayerItemTitleTheme. Kind
 * numbers are local to this creator and do not line up with those of the other creators in this
 * package. Reads follow constructor-argument order, and an optional number is preceded by an int
 * flag where zero means null. newArray builds its array with the element type of the same kind.
 */
package app.parcel

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.widget2.WidgetCallbacks
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsUser
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerMomentFirstTimeSlideMainTitleStyle
import com.ixsafen.blazesdk.core.theme.player.PlayerFooterGradientPositioning
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerGradientFooterTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerGradientTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemAppearance
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImage
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicator
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitleStyleRead

/** kind ごとに対応するモデルを Parcel から生成する Creator **/
class PlayerThemeCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T? {
        // Kind 2 rebuilds WidgetCallbacks from four objects read with readSerializable. Each is
        // cast to a function interface, so a stored object that is null or not a Function1 or
        // Function3 throws immediately.
        when(kind){
            // Kind 0 nests four objects inline. The status indicator's creator comes from
            // parcelableCreator, which finds the CREATOR of BlazeWidgetItemStatusIndicator by its
            // reified type instead of naming it.
            0 -> return BlazeWidgetItemAppearance(
                BlazeWidgetItemTitle.CREATOR.createFromParcel(parcel),
                parcelableCreator<BlazeWidgetItemStatusIndicator>().createFromParcel(parcel),
                parcel.readInt(),
                Padding.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                BlazeWidgetItemImage.CREATOR.createFromParcel(parcel)
            ) as T

            // Kind 1 layout: a flag and optional int, a float, a flag and optional float, an int,
            // a flag and optional int, then two ints. Both flag forms used here mean zero gives
            // null. With every flag set it reads eight ints and two floats; with all flags clear
            // it reads six ints and one float.
            1 -> return BlazeWidgetItemTitleStyleRead(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt()
            ) as T



            // 型引数は消去されるため、どの関数型にも代入できる最も広い型で受ける
            2 -> return WidgetCallbacks(
                parcel.readSerializable() as Function1<Any?, Nothing>,
                parcel.readSerializable() as Function3<Any?, Any?, Any?, Nothing>,
                parcel.readSerializable() as Function1<Any?, Nothing>,
                parcel.readSerializable() as Function3<Any?, Any?, Any?, Nothing>
            ) as T

            // Kind 3 returns an enum constant looked up by its stored name. A null string fails at
            // !!, and an unknown name makes valueOf throw IllegalArgumentException.
            3 -> return ThumbnailType.valueOf(parcel.readString()!!) as T
            // Kind 4 reads three strings with no flags, because readString itself yields null for
            // a null written with writeString.
            4 -> return AnalyticsPropsUser(parcel.readString(), parcel.readString(), parcel.readString()) as T
            // Kind 5 reads a required string, a flag with an optional int, then an int.
            5 -> return PlayerMomentFirstTimeSlideMainTitleStyle(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt()) as T
            // Kind 6 reads a boolean stored as a non-zero int, then two ints.
            6 -> return StoryPlayerGradientTheme(parcel.readInt() != 0, parcel.readInt(), parcel.readInt()) as T
            // Kind 7 reads the same three values as kind 6, then a PlayerFooterGradientPositioning
            // by constant name.
            7 -> return MomentPlayerGradientFooterTheme(parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), PlayerFooterGradientPositioning.valueOf(parcel.readString()!!)) as T
            else -> return MomentPlayerItemTitleTheme(parcel.readFloat(), parcel.readInt(), if (parcel.readInt() != 0) parcel.readInt() else null) as T
        }
    }

    /**
     * Uses the same kind mapping as createFromParcel, so any kind outside 0 to 7 gives a
     * MomentPlayerItemTitleTheme array. That fallback reads a float, an int and a flagged optional
     * int.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<out T?>? {
        when(kind){
            0 -> return arrayOfNulls<BlazeWidgetItemAppearance>(size) as Array<T?>
            1 -> return arrayOfNulls<BlazeWidgetItemTitleStyleRead>(size) as Array<T?>
            2 -> return arrayOfNulls<WidgetCallbacks>(size) as Array<T?>
            3 -> return arrayOfNulls<ThumbnailType>(size) as Array<T?>
            4 -> return arrayOfNulls<AnalyticsPropsUser>(size) as Array<T?>
            5 -> return arrayOfNulls<PlayerMomentFirstTimeSlideMainTitleStyle>(size) as Array<T?>
            6 -> return arrayOfNulls<StoryPlayerGradientTheme>(size) as Array<T?>
            7 -> return arrayOfNulls<MomentPlayerGradientFooterTheme>(size) as Array<T?>
            else -> return arrayOfNulls<MomentPlayerItemTitleTheme>(size) as Array<T?>
        }
    }

}
