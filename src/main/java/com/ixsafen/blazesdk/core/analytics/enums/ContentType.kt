/*
 * Names the two content kinds as ValueHolder and Parcelable constants; the display string serves
 * getValue while the parcel carries the constant name.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ThemeAndPositionCreator
import app.value.ValueHolder

@Keep
enum class ContentType(private val value: String) : ValueHolder, Parcelable {
    STORY("Story"),
    MOMENT("Moment");

    override fun getValue(): String = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentType> = ThemeAndPositionCreator(1)
    }
}
