package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerSlideParcelCreator
import app.value.ValueHolder

/**
 * Why a story, page, moment or ad was left.
 */
@Keep
enum class EventExitTrigger(private val value: String) : ValueHolder, Parcelable {
    SWIPE("Swipe"),
    SWIPE_DOWN("Swipe Down"),
    SKIP("Skip"),
    BACK_BUTTON("Back Button"),
    APP_CLOSE("App Close"),
    ASSETS_EXPIRY("Assets Expiry"),
    STORIES_COMPLETED("Stories Completed");

    override fun getValue(): String = value

    /** Writes the constant name, which the shared creator reads back with valueOf. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventExitTrigger> = PlayerSlideParcelCreator(1)
    }
}
