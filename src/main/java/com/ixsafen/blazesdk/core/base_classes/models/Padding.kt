/*
 * Holds four integer padding values that default to zero and moves them through a Parcel. The
 * write side and the file-private Padding(parcel) reader agree on one order: top, bottom, start,
 * end.
 */
package com.ixsafen.blazesdk.core.base_classes.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class Padding(val top: Int = 0, val bottom: Int = 0, val start: Int = 0, val end: Int = 0) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(top)
        out.writeInt(bottom)
        out.writeInt(start)
        out.writeInt(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Padding> {
        override fun createFromParcel(parcel: Parcel): Padding {
            return Padding(parcel)
        }

        override fun newArray(size: Int): Array<Padding?> {
            return arrayOfNulls(size)
        }
    }
}


/**
 * Reads four ints back in write order; swapping any two reads would silently exchange edges, so
 * Padding(1, 2, 3, 4) would come back with top 2 and bottom 1.
 */
private fun Padding(parcel: Parcel): Padding {
    val top = parcel.readInt()
    val bottom = parcel.readInt()
    val start = parcel.readInt()
    val end = parcel.readInt()
    return Padding(top, bottom, start, end)
}
