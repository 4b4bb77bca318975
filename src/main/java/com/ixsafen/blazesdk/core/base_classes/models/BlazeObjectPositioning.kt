/*
 * Holds a horizontal and vertical placement pair and carries it through a Parcel as two enum
 * constant names, x first then y, so the creator must read them in that same order.
 */
package com.ixsafen.blazesdk.core.base_classes.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class BlazeObjectPositioning(
    var xPosition: BlazeObjectXPosition,
    var yPosition: BlazeObjectYPosition,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(xPosition.name)
        out.writeString(yPosition.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BlazeObjectPositioning> {
        /**
         * The !! fails on a null string, and valueOf throws IllegalArgumentException if a read
         * name matches no constant of its enum.
         */
        override fun createFromParcel(parcel: Parcel) =
            BlazeObjectPositioning(
                BlazeObjectXPosition.valueOf(parcel.readString()!!), BlazeObjectYPosition.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<BlazeObjectPositioning?> {
            return arrayOfNulls(size)
        }
    }
}
