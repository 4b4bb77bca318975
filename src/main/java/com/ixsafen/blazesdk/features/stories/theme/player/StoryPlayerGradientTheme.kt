package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.IPlayerGradientTheme

import app.parcel.PlayerThemeCreator

/**
 * 'StoryPlayerGradientTheme' represents a configuration for the gradient in the story player theme.
 *
 * @property isVisible whether the gradient is visible. Default is 'true'.
 * @property startColor start gradient color in ARGB format (integer). Default is black (0xFF000000).
 * @property endColor end gradient color in ARGB format (integer). Default is transparent black (0x00000000).
 */
@Keep
class StoryPlayerGradientTheme(
    override var isVisible: Boolean = true,
    override var startColor: Int = 0xFF000000.toInt(),
    override var endColor: Int = 0x00000000.toInt()
) : IPlayerGradientTheme, Parcelable {
    companion object {
        // Shared creator; the argument selects the type it creates.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerGradientTheme> =
            PlayerThemeCreator<StoryPlayerGradientTheme>(6)
    }

    override fun describeContents(): Int = 0

    /**
     * Three ints, in this order: visibility as 1 or 0, then start and end colours; reading them in
     * another order swaps the colours silently.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isVisible) 1 else 0)
        // Colours go out as raw ARGB ints, so the default black 0xFF000000 is written as
        // -16777216.
        out.writeInt(startColor)
        out.writeInt(endColor)
    }
}
