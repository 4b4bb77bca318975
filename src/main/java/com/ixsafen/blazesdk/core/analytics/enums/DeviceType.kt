/*
 * Lists phone and tablet as Parcelable constants, each with a display string read through a plain
 * getValue, not a ValueHolder override.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.BorderAndMarginCreator

@Keep
enum class DeviceType(private val value: String) : Parcelable {
    PHONE("Phone"),
    TABLET("Tablet");

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    fun getValue(): String = value

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceType> = BorderAndMarginCreator(1)
    }
}
