/*
 * Names the two audio states as Parcelable constants whose getValue returns a display string,
 * while parceling writes the constant name instead.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.StyleAndThemeCreator
import app.value.ValueHolder

@Keep
enum class AudioState(private val value: String) : ValueHolder, Parcelable {
    MUTE("Mute"),
    UNMUTE("Unmute");

    override fun getValue(): String = value

    /**
     * MUTE is written as "MUTE", not as its display string "Mute".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioState> = StyleAndThemeCreator(1)
    }
}
