/*
 * Holds corner radius, text size and three optional values for the moments player's CTA: font,
 * background colour and text colour. writeToParcel writes the two floats first. It then writes
 * each optional value as a flag, 0 when null, or 1 followed by the int.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ComponentParcelCreator
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemCtaTheme

/**
 * The moments player's CTA button; null colours keep the ones the moment's CTA gives.
 */
@Keep
data class MomentPlayerItemCtaTheme(
    override var cornerRadius: Float = 0f,
    override var textSize: Float = 16f,
    override var fontResId: Int? = null,
    var backgroundColor: Int? = null,
    var textColor: Int? = null,
) : IPlayerItemCtaTheme, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(cornerRadius)
        out.writeFloat(textSize)
        // Each nullable value below follows the same flag-then-value pattern, so the reader
        // decides per field whether an int follows.
        val fontResId = fontResId
        if (fontResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fontResId)
        }
        // For example, with fontResId null, backgroundColor set and textColor null, the ints after
        // the two floats are 0, 1, the colour, 0.
        val backgroundColor = backgroundColor
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        val textColor = textColor
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemCtaTheme> = ComponentParcelCreator(5)
    }
}
