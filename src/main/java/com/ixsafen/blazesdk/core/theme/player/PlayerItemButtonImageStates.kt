package com.ixsafen.blazesdk.core.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * Images of a player button: the unselected drawable, and the selected one as a numeric resource
 * id in text form, or null to clear the image while selected.
 */
@Keep
data class PlayerItemButtonImageStates(
    @DrawableRes var imageUnselectedPath: Int,
    var imageSelectedPath: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(imageUnselectedPath)
        out.writeString(imageSelectedPath)
    }

    companion object CREATOR : Parcelable.Creator<PlayerItemButtonImageStates> {
        override fun createFromParcel(parcel: Parcel) =
            PlayerItemButtonImageStates(parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<PlayerItemButtonImageStates?> = arrayOfNulls(size)
    }
}
