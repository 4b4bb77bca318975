/*
 * Holds the look of the moments player's play/pause button: size, colour, visibility, scale type,
 * an optional image and whether it shows during ads. writeToParcel flattens these into a Parcel in
 * a fixed sequence, so CREATOR has to read them back in that same sequence.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ThemeAndPositionCreator
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates

/**
 * The moments player's play/pause button.
 */
@Keep
data class MomentPlayerItemButtonPlayPauseTheme(
    override var width: Int = 48,
    override var height: Int = 48,
    override var color: Int = Color.WHITE,
    override var isVisible: Boolean = true,
    override var scaleType: BlazeScaleType = BlazeScaleType.CENTER,
    override var image: PlayerItemButtonImageStates? = null,
    override var isVisibleForAds: Boolean = true,
) : MomentPlayerItemButtonTheme(), Parcelable {

    /**
     * 0 means the parcelled data carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(color)
        // Booleans go out as ints, 1 for true and 0 for false.
        out.writeInt(if (isVisible) 1 else 0)
        // The scale type is written by its enum name, so renaming a BlazeScaleType constant
        // changes what gets written.
        out.writeString(scaleType.name)
        // Copied to a local because a mutable property can't be smart cast to non-null.
        val image = image
        if (image == null) {
            // A 0 flag marks a missing image; a 1 flag is followed by the image's own fields.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeInt(if (isVisibleForAds) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerItemButtonPlayPauseTheme> = ThemeAndPositionCreator(7)
    }
}
