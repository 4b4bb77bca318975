/*
 * Lists three connection kinds as Parcelable constants, each holding a lowercase label; unlike the
 * ValueHolder enums here, getValue is a plain method, not an override.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.BorderStyleLiveUnreadCreator

@Keep
enum class ConnectionType(private val value: String) : Parcelable {
    WIRED("wired"),
    WIRELESS("wireless"),
    CELLULAR("cellular");

    /**
     * CELLULAR is written as "CELLULAR", not as its label "cellular".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    fun getValue(): String = value

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionType> = BorderStyleLiveUnreadCreator(2)
    }
}
