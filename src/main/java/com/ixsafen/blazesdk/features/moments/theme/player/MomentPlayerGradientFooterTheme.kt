/*
 * Themes the gradient over the bottom of the moments player, by default from fully transparent
 * 0x00000000 to opaque black 0xFF000000, a literal above Int range that toInt keeps as the same
 * ARGB bits, a negative Int. As a Parcelable it writes its fields by hand and takes CREATOR from a
 * shared creator class.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerThemeCreator
import com.ixsafen.blazesdk.core.theme.player.IPlayerGradientTheme
import com.ixsafen.blazesdk.core.theme.player.PlayerFooterGradientPositioning

/**
 * The gradient over the bottom of the moments player.
 */
@Keep
data class MomentPlayerGradientFooterTheme(
    override var isVisible: Boolean = true,
    override var startColor: Int = 0x00000000,
    override var endColor: Int = 0xFF000000.toInt(),
    var endPositioning: PlayerFooterGradientPositioning = PlayerFooterGradientPositioning.BOTTOM_TO_PLAYER,
) : IPlayerGradientTheme, Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as 1 or 0, so the reader must compare against 0.
        out.writeInt(if (isVisible) 1 else 0)
        out.writeInt(startColor)
        out.writeInt(endColor)
        out.writeString(endPositioning.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerGradientFooterTheme> = PlayerThemeCreator(7)
    }
}
