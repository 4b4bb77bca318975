package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.MomentThemeCreator
import com.ixsafen.blazesdk.core.base_classes.models.Margins

/**
 * Layout of a row or grid widget: spacing and margins in dp until converted, item aspect ratio,
 * columns, how many items to show, and the appearance of each item.
 */
@Keep
data class BlazeWidgetLayout(
    var horizontalItemsSpacing: Int = 8,
    var verticalItemsSpacing: Int = 8,
    var itemAspectRatio: Float = 2f / 3f,
    var margins: Margins = Margins(0, 0, 0, 0),
    var columns: Int = 2,
    var maxDisplayItemsCount: Int = Int.MAX_VALUE,
    var isConverted: Boolean = false,
    var widgetItemAppearance: BlazeWidgetItemAppearance = BlazeWidgetItemAppearance(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(horizontalItemsSpacing)
        out.writeInt(verticalItemsSpacing)
        out.writeFloat(itemAspectRatio)
        margins.writeToParcel(out, flags)
        out.writeInt(columns)
        out.writeInt(maxDisplayItemsCount)
        out.writeInt(if (isConverted) 1 else 0)
        widgetItemAppearance.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetLayout> = MomentThemeCreator(1)
    }
}
