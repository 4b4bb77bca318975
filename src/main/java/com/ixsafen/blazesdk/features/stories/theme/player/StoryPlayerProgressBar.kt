/*
 * Holds two colors for the story player's progress bar (gray and white by default) and carries
 * them through a Parcel as two plain ints.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StoryPlayerProgressBar(var backgroundColor: Int = Color.GRAY, var progressColor: Int = Color.WHITE) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel. If one side is swapped,
        // the two colors come back exchanged.
        parcel.writeInt(backgroundColor)
        parcel.writeInt(progressColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryPlayerProgressBar> {
        override fun createFromParcel(parcel: Parcel): StoryPlayerProgressBar {
            return StoryPlayerProgressBar(
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<StoryPlayerProgressBar?> {
            return arrayOfNulls(size)
        }
    }
}
