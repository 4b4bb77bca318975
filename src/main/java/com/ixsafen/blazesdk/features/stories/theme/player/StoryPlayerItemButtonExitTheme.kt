package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates

import app.parcel.WidgetItemCreator

/**
 * 'StoryPlayerItemButtonExitTheme' represents a configuration for the exit button in the story player,
 * with size, color and image states.
 *
 * @property width exit button width. Default value is 48.
 * @property height exit button height. Default value is 48.
 * @property color exit button color in ARGB format (integer). Default is opaque white (0xFFFFFFFF).
 * @property isVisible while 'true' the exit button is shown. Default is 'true'.
 * @property scaleType scale type for the button image, used set to fit exit button in frame.
 * @property image the set of the button's images by state.
 * @property isVisibleForAds optional.
 * While 'true' - the exit button in SDK-native ads is shown. Default is 'false'.
 */
@Keep
data class StoryPlayerItemButtonExitTheme(
    override var width: Int = 48,
    override var height: Int = 48,
    override var color: Int = 0xFFFFFFFF.toInt(),
    override var isVisible: Boolean = true,
    override var scaleType: BlazeScaleType = BlazeScaleType.CENTER,
    override var image: PlayerItemButtonImageStates? = null,
    override var isVisibleForAds: Boolean = false
) : StoryPlayerItemButtonTheme(), Parcelable {
    companion object {
        // Shared creator; the argument selects the type it creates.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemButtonExitTheme> =
            WidgetItemCreator<StoryPlayerItemButtonExitTheme>(5)
    }

    override fun describeContents(): Int = 0

    /**
     * Order is width, height, colour, visibility, scale type, image flag and image, then ads
     * visibility; the reading side must follow it exactly, as a parcel carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(color)
        out.writeInt(if (isVisible) 1 else 0)
        // Written by constant name, not ordinal, so reordering the enum's constants leaves this
        // data unchanged.
        out.writeString(scaleType.name)
        if (image == null) {
            // The flag precedes the image so a null image writes nothing more and the next int is
            // still isVisibleForAds.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image?.writeToParcel(out, flags)
        }
        out.writeInt(if (isVisibleForAds) 1 else 0)
    }
}
