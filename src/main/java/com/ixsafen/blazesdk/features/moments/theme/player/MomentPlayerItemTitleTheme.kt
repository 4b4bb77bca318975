/*
 * Holds the text size, color and optional font resource for a moment player item title, and writes
 * them to a Parcel in a fixed order: size, then color, then font. The companion CREATOR, built by
 * PlayerThemeCreator, supplies the Parcelable read side.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.FontRes
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemTextTheme
import app.parcel.PlayerThemeCreator
import app.view.util.writeNullableInt

@Keep
data class MomentPlayerItemTitleTheme(
    override var textSize: Float =
        16f,
    override var textColor: Int = Color.WHITE,
    @FontRes override var fontResId: Int? = null,
) : IPlayerItemTextTheme, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeFloat(this.textSize)
        out.writeInt(textColor)

        // A null font is written as a single int 0 instead of being passed to writeNullableInt.
        when (this.fontResId) {
            null -> out.writeInt(0)
            else -> {
                out.writeNullableInt(this.fontResId)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemTitleTheme> =
            PlayerThemeCreator<MomentPlayerItemTitleTheme>(8)
    }
}
