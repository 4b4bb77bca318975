/*
 * Holds a widget item's appearance settings and writes them to a Parcel, nesting the title,
 * indicator, padding and image objects.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerThemeCreator
import com.ixsafen.blazesdk.core.base_classes.models.Padding

/**
 * Appearance of one widget item: title, status indicator, padding, corner radius and image.
 */
@Keep
data class BlazeWidgetItemAppearance(
    var title: BlazeWidgetItemTitle = BlazeWidgetItemTitle(),
    var statusIndicator: BlazeWidgetItemStatusIndicator = BlazeWidgetItemStatusIndicator(),
    var backgroundColor: Int = Color.TRANSPARENT,
    var padding: Padding = Padding(0, 0, 0, 0),
    var cornerRadius: Float = 0f,
    var cornerRadiusRatio: Float = 0f,
    var image: BlazeWidgetItemImage = BlazeWidgetItemImage(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested objects write themselves inline with no marker between them, so adding or
        // moving any field shifts every later read.
        title.writeToParcel(out, flags)
        statusIndicator.writeToParcel(out, flags)
        out.writeInt(backgroundColor)
        padding.writeToParcel(out, flags)
        out.writeFloat(cornerRadius)
        out.writeFloat(cornerRadiusRatio)
        image.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetItemAppearance> = PlayerThemeCreator(0)
    }
}
