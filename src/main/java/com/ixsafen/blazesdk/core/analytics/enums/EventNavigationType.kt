/*
 * Names automatic and manual navigation as ValueHolder and Parcelable constants, each with a
 * display label for getValue.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerMomentsParcelCreator
import app.value.ValueHolder

@Keep
enum class EventNavigationType(private val value: String) : ValueHolder, Parcelable {
    AUTOMATIC("Automatic"),
    MANUAL("Manual");

    override fun getValue(): String = value

    /**
     * Only the name is written, so MANUAL travels as "MANUAL"; renaming a constant changes what
     * the parcel holds.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventNavigationType> = PlayerMomentsParcelCreator(1)
    }
}
