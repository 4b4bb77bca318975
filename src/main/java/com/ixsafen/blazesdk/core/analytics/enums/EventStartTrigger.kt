package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ComponentParcelCreator
import app.value.ValueHolder

/**
 * What opened a player: a widget, a deep link or the host's own call.
 */
@Keep
enum class EventStartTrigger(private val value: String) : ValueHolder, Parcelable {
    WIDGET("Widget"),
    DEEPLINK("Deeplink"),
    ENTRY_POINT("Entry Point");

    override fun getValue(): String = value

    /** Writes the constant name, which the shared creator reads back with valueOf. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventStartTrigger> = ComponentParcelCreator(1)
    }
}
