/*
 * Holds the text style for a widget item's status indicator label and moves it across a Parcel.
 * writeToParcel writes the seven properties in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order. Any property that is added, removed or reordered must be
 * changed in both places. Defaults are white text at size 11 on one centered line.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.FontRes
import androidx.annotation.Keep

@Keep
data class BlazeWidgetItemStatusIndicatorTextStyle(
    @FontRes override var fontResId: Int? = null,
    override var textSize: Float = 11f,
    override var letterSpacing: Float? = null,
    override var textColor: Int = Color.WHITE,
    override var lineHeight: Int? = null,
    override var maxLines: Int = 1,
    override var gravity: Int = Gravity.CENTER,
) : IBlazeTitleStyle, Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Local copies let the null check smart-cast each mutable var property to a non-null type
        // before it is written.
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

    companion object CREATOR : Parcelable.Creator<BlazeWidgetItemStatusIndicatorTextStyle> {
        override fun createFromParcel(parcel: Parcel): BlazeWidgetItemStatusIndicatorTextStyle {
            // Named arguments are evaluated in the order written, so each flag read comes just
            // before the value it guards. For example, a null letterSpacing is written as a single
            // 0, so the reader skips readFloat and goes straight on to textColor.
            return BlazeWidgetItemStatusIndicatorTextStyle(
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
         * Slots start as null, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<BlazeWidgetItemStatusIndicatorTextStyle?> {
            return arrayOfNulls(size)
        }
    }
}
