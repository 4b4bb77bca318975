/*
 * Describes how a widget item's title is shown: whether it is visible, where it sits, its margins,
 * and separate styles for the unread and read states. writeToParcel writes a visibility flag, lets
 * position and margins write themselves, and then writes both styles with writeValue.
 * createFromParcel reads them back in exactly that order.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Margins

@Keep
data class BlazeWidgetItemTitle(
    var isVisible: Boolean = true,
    var position: BlazeObjectPositioning = BlazeObjectPositioning(
        BlazeObjectXPosition.CENTER_X,
        BlazeObjectYPosition.CENTER_Y,
    ),
    var margins: Margins = Margins(0, 0, 0, 0),
    var unreadStyle: IBlazeTitleStyle = BlazeWidgetItemTitleStyleUnread(),
    var readStyle: IBlazeTitleStyle = BlazeWidgetItemTitleStyleRead(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no boolean slot here, so true is written as 1 and false as 0. The reader
        // treats any nonzero value as true.
        out.writeInt(if (isVisible) 1 else 0)
        position.writeToParcel(out, flags)
        margins.writeToParcel(out, flags)
        // The styles are typed only by the interface, so writeValue records the concrete
        // Parcelable class along with its data.
        out.writeValue(unreadStyle)
        out.writeValue(readStyle)
    }

    companion object CREATOR : Parcelable.Creator<BlazeWidgetItemTitle> {
        override fun createFromParcel(parcel: Parcel): BlazeWidgetItemTitle {
            val isVisible = parcel.readInt() != 0
            val position = BlazeObjectPositioning.CREATOR.createFromParcel(parcel)
            val margins = Margins.CREATOR.createFromParcel(parcel)
            // The class loader of IBlazeTitleStyle is used to find the concrete style class named
            // in the parcel. The cast fails if the value read is null or is not a style.
            val unreadStyle = parcel.readValue(IBlazeTitleStyle::class.java.classLoader) as IBlazeTitleStyle
            val readStyle = parcel.readValue(IBlazeTitleStyle::class.java.classLoader) as IBlazeTitleStyle
            return BlazeWidgetItemTitle(
                isVisible, position, margins, unreadStyle, readStyle
            )
        }

        override fun newArray(size: Int): Array<BlazeWidgetItemTitle?> {
            return arrayOfNulls(size)
        }
    }
}
