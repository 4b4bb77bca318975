/*
 * Wraps an optional first-time-slide theme as a Parcelable fragment argument that the companion
 * CREATOR rebuilds from the parcel.
 */
package app.args

import android.os.Parcel
import android.os.Parcelable

import app.parcel.BorderStyleLiveUnreadCreator

import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlide

data class FirstTimeSlideFragmentArgs(
    val theme: PlayerFirstTimeSlide?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable also accepts a null theme, so no separate presence flag is written here.
        out.writeParcelable(theme, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FirstTimeSlideFragmentArgs> =
            BorderStyleLiveUnreadCreator<FirstTimeSlideFragmentArgs>(6)
    }

}
