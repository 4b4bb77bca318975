package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates

import app.parcel.MomentThemeCreator

/**
 * 'StoryPlayerItemButtonMuteTheme' represents a configuration for the mute button in the story player,
 * with size, color and image states.
 *
 * @property width mute button width. Default value is 48.
 * @property height mute button height. Default value is 48.
 * @property color mute button color in ARGB format (integer). Default is opaque white (0xFFFFFFFF).
 * @property isVisible while 'true' the mute button is shown. Default is 'true'.
 * @property scaleType scale type for the button image, used set to fit mute button in frame.
 * @property image the set of the button's images by state.
 * @property isVisibleForAds while 'true' the mute button in SDK-native ads is shown. Default is 'true'.
 */
@Keep
data class StoryPlayerItemButtonMuteTheme(
    override var width: Int = 48,
    override var height: Int = 48,
    override var color: Int = 0xFFFFFFFF.toInt(),
    override var isVisible: Boolean = true,
    override var scaleType: BlazeScaleType = BlazeScaleType.CENTER,
    override var image: PlayerItemButtonImageStates? = null,
    override var isVisibleForAds: Boolean = true
) : StoryPlayerItemButtonTheme(), Parcelable {
    companion object {
        // Shared creator; the argument selects the type it creates.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemButtonMuteTheme> =
            MomentThemeCreator<StoryPlayerItemButtonMuteTheme>(3)
    }

    override fun describeContents(): Int = 0

    /**
     * Same field layout as the exit button theme: width, height, colour, visibility, scale type
     * name, image flag plus image, then ads visibility; only the isVisibleForAds default differs.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(color)
        out.writeInt(if (isVisible) 1 else 0)
        // Stored as the constant's name, so the data survives reordering of the enum constants.
        out.writeString(scaleType.name)
        // A null image writes only the 0 flag, keeping the trailing ads flag aligned.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image?.writeToParcel(out, flags)
        }
        out.writeInt(if (isVisibleForAds) 1 else 0)
    }
}
