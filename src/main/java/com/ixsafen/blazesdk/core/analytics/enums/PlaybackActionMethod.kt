/*
 * Names press and release as ValueHolder and Parcelable playback actions; getValue returns the
 * label, while the parcel carries the constant name.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ContentParcelCreator
import app.value.ValueHolder

@Keep
enum class PlaybackActionMethod(private val value: String) : ValueHolder, Parcelable {
    PRESS("Press"),
    RELEASE("Release");

    override fun getValue(): String = value

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackActionMethod> = ContentParcelCreator(2)
    }
}
