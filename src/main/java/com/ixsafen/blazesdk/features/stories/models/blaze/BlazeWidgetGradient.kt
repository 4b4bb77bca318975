/*
 * Stores a widget gradient's visibility, two colors and position, hidden black-to-white at the
 * bottom by default, and flattens them into a Parcel that the companion CREATOR reads back.
 */
package com.ixsafen.blazesdk.features.stories.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.StyleAndThemeCreator

@Keep
data class BlazeWidgetGradient(
    
    var isVisible: Boolean = false,
    
    var startColor: Int = Color.BLACK,
    
    var endColor: Int = Color.WHITE,
    
    var position: BlazeWidgetGradientPosition = BlazeWidgetGradientPosition.BOTTOM,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Visibility is written as 1 or 0 and position by enum name, and any reader must take the
        // fields in this same order.
        out.writeInt(if (isVisible) 1 else 0)
        out.writeInt(startColor)
        out.writeInt(endColor)
        out.writeString(position.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetGradient> = StyleAndThemeCreator(3)
    }
}
