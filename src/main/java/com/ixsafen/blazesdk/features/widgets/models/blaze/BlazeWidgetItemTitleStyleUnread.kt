/*
 * Holds the unread title text style and writes it to a Parcel in a fixed order, with a presence
 * flag before each nullable field.
 */
package com.ixsafen.blazesdk.features.widgets.models.blaze

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.Keep
import app.parcel.WidgetItemCreator

/**
 * Title style for unread items; same defaults as the read style.
 */
@Keep
data class BlazeWidgetItemTitleStyleUnread(
    override var fontResId: Int? = null,
    override var textSize: Float = 12f,
    override var letterSpacing: Float? = null,
    override var textColor: Int = Color.BLACK,
    override var lineHeight: Int? = null,
    override var maxLines: Int = 2,
    override var gravity: Int = Gravity.CENTER,
) : IBlazeTitleStyle, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null value writes only 0; a value writes 1 and then the value. A set font id therefore
        // takes two ints and a null one takes one.
        val fontResId = fontResId
        if (fontResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fontResId)
        }
        // Non-null fields such as textSize are written bare, with no flag.
        out.writeFloat(textSize)
        val letterSpacing = letterSpacing
        if (letterSpacing == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(letterSpacing)
        }
        // textColor, maxLines and gravity are never null and get no flag either.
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeWidgetItemTitleStyleUnread> = WidgetItemCreator(1)
    }
}
