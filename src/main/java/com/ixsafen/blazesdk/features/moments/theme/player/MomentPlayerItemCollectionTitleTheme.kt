/*
 * Holds the text size, colour, optional font and visibility of a moment's collection title. It
 * writes them to a Parcel in a fixed order, with the optional font preceded by a presence flag.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerMomentsParcelCreator
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemTextTheme

/**
 * The title of the collection a moment belongs to.
 */
@Keep
data class MomentPlayerItemCollectionTitleTheme(
    override var textSize: Float = 20f,
    override var textColor: Int = Color.WHITE,
    override var fontResId: Int? = null,
    var isVisible: Boolean = true,
) : IPlayerItemTextTheme, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(textSize)
        out.writeInt(textColor)
        // Read into a local so the null check smart casts; the property itself is a mutable var.
        val fontResId = fontResId
        if (fontResId == null) {
            // A 0 flag stands for no font; otherwise 1 is written and then the resource id.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fontResId)
        }
        // Visibility goes out as 1 or 0.
        out.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemCollectionTitleTheme> = PlayerMomentsParcelCreator(5)
    }
}
