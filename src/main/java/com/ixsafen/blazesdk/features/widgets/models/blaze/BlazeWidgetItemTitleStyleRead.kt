/*
 * Holds the text style for a widget item title in its read state and moves it across a Parcel.
 * writeToParcel writes each property in declaration order, with nullable ones flagged, and
 * CREATOR.createFromParcel rebuilds the object by reading in the identical order. Defaults are
 * black text at size 12, at most two lines, centered.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.FontRes
import androidx.annotation.Keep

@Keep
data class BlazeWidgetItemTitleStyleRead(
    @FontRes override var fontResId: Int? = null,
    override var textSize: Float = 12f,
    override var letterSpacing: Float? = null,
    override var textColor: Int = Color.BLACK,
    override var lineHeight: Int? = null,
    override var maxLines: Int = 2,
    override var gravity: Int = Gravity.CENTER,
) : IBlazeTitleStyle, Parcelable {

    /**
     * Nothing written here is a file descriptor, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the var property into a local lets the null check smart-cast it so it can be
        // written as a plain Int.
        val fontResId = fontResId
        if (fontResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fontResId)
        }
        out.writeFloat(textSize)
        val letterSpacing = letterSpacing
        if (letterSpacing == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(letterSpacing)
        }
        out.writeInt(textColor)
        val lineHeight = lineHeight
        if (lineHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lineHeight)
        }
        out.writeInt(maxLines)
        out.writeInt(gravity)
    }

    companion object CREATOR : Parcelable.Creator<BlazeWidgetItemTitleStyleRead> {
        override fun createFromParcel(parcel: Parcel): BlazeWidgetItemTitleStyleRead {
            // Each nullable field costs one Int flag plus its value when present. For example, a
            // lineHeight of 16 is written as 1 then 16, but null as just 0. The reads must follow
            // the write sequence exactly, or every later field will shift.
            return BlazeWidgetItemTitleStyleRead(
                fontResId = if (parcel.readInt() == 0) null else parcel.readInt(),
                textSize = parcel.readFloat(),
                letterSpacing = if (parcel.readInt() == 0) null else parcel.readFloat(),
                textColor = parcel.readInt(),
                lineHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxLines = parcel.readInt(),
                gravity = parcel.readInt(),
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BlazeWidgetItemTitleStyleRead?> {
            return arrayOfNulls(size)
        }
    }
}
