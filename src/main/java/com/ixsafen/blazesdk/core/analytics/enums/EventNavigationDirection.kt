/*
 * Names forward, backward and close navigation as ValueHolder and Parcelable constants; getValue
 * gives the label, while the parcel carries the constant name.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerInteractionParcelCreator
import app.value.ValueHolder

@Keep
enum class EventNavigationDirection(private val value: String) : ValueHolder, Parcelable {
    FORWARD("Forward"),
    BACKWARD("Backward"),
    CLOSE("Close");

    override fun getValue(): String = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventNavigationDirection> = PlayerInteractionParcelCreator(1)
    }
}
