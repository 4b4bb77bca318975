/*
 * Names row and grid widget types as ValueHolder and Parcelable constants; getValue returns the
 * label, while parceling writes the constant name.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetItemCreator
import app.value.ValueHolder

@Keep
enum class WidgetType(private val value: String) : ValueHolder, Parcelable {
    ROW("Row"),
    GRID("Grid");

    override fun getValue(): String = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetType> = WidgetItemCreator(2)
    }
}
