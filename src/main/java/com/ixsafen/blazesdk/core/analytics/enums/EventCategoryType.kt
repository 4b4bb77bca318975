package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerThemeParcelCreator
import app.value.ValueHolder

/**
 * The category of an analytics event.
 */
@Keep
enum class EventCategoryType(private val value: String) : ValueHolder, Parcelable {
    WIDGET("Widget"),
    STORY("Story"),
    MOMENT("Moment"),
    AD("Ad"),
    INTERACTION("Interaction");

    override fun getValue(): String = value

    /** Writes the constant name, which the shared creator reads back with valueOf. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventCategoryType> = PlayerThemeParcelCreator(1)
    }
}
