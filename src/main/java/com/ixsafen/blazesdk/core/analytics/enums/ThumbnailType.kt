/*
 * Names three thumbnail shapes as ValueHolder and Parcelable constants, each with a display string
 * returned by getValue.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerThemeCreator
import app.value.ValueHolder

@Keep
enum class ThumbnailType(private val value: String) : ValueHolder, Parcelable {
    CIRCLE("Circle"),
    RECTANGLE("Rectangle"),
    /**
     * Name and value differ here: getValue returns "Main", while writeToParcel writes "Custom".
     */
    Custom("Main");

    override fun getValue(): String = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailType> = PlayerThemeCreator(3)
    }
}
