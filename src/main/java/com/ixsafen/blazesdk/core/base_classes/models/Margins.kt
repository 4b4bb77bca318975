/*
 * Holds four integer edge margins that default to zero and copies them through a Parcel.
 * writeToParcel and the file-private Margins(parcel) function share one fixed field order: top,
 * bottom, start, end.
 */
package com.ixsafen.blazesdk.core.base_classes.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class Margins(val top: Int = 0, val bottom: Int = 0, val start: Int = 0, val end: Int = 0) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(top)
        out.writeInt(bottom)
        out.writeInt(start)
        out.writeInt(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Margins> {
        override fun createFromParcel(parcel: Parcel): Margins {
            return Margins(parcel)
        }

        override fun newArray(size: Int): Array<Margins?> {
            return arrayOfNulls(size)
        }
    }
}


/**
 * Named like the class so the creator can call it like a constructor; it must read the ints in the
 * order writeToParcel wrote them, or values land in the wrong edges, for example bottom 8 read as
 * top.
 */
private fun Margins(parcel: Parcel): Margins {
    val top = parcel.readInt()
    val bottom = parcel.readInt()
    val start = parcel.readInt()
    val end = parcel.readInt()
    return Margins(top, bottom, start, end)
}
