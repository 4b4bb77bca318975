package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.StyleAndThemeCreator

/**
 * Represents the border style for a live story that has been read.
 * This class is `Parcelable` to allow it to be passed between different parts of the application.
 * It implements the `IBlazeBorderStyle` interface to provide a consistent set of border properties.
 *
 * @property isVisible A boolean flag to control the visibility of the border.
 * @property color The color of the border as an ARGB integer.
 * @property margin The margin of the border.
 * @property width The thickness of the border.
 */
@Keep
data class BlazeWidgetItemImageLiveReadBorderStyle(
    override var isVisible: Boolean = true,
    override var color: Int = Color.GRAY,
    override var margin: Int = 5,
    override var width: Int = 3,
) : IBlazeBorderStyle,
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All four fields are written as ints in fixed order. The creator must read visibility, color,
     * margin and width in this order.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Stored as 1 or 0 rather than with writeBoolean, matching the other border classes.
        out.writeInt(if (isVisible) 1 else 0)
        // Color is the packed ARGB int, so alpha survives the round trip.
        out.writeInt(color)
        out.writeInt(margin)
        out.writeInt(width)
    }

    companion object {
        /**
         * Creator object required for `Parcelable` implementation.
         * This allows the class's instances to be parcelled and unparcelled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetItemImageLiveReadBorderStyle> = StyleAndThemeCreator(0)
    }
}
