/*
 * Holds the display settings for the share button of a moment's player item and flattens them into
 * an Android Parcel. writeToParcel emits the fields in a fixed order: booleans as 1 or 0, the
 * scale type by its enum name, and the optional image behind a presence flag. Whatever reads the
 * parcel back through CREATOR has to consume the values in exactly that order.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import app.parcel.BorderAndMarginCreator

import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates

@Keep
@StabilityInferred(parameters = 0)
public data class MomentPlayerItemButtonShareTheme(
    override var width: Int = 48,
    override var height: Int = 48,
    override var color: Int = Color.WHITE,
    override var isVisible: Boolean = true,
    override var scaleType: BlazeScaleType = BlazeScaleType.CENTER,
    override var image: PlayerItemButtonImageStates? = null,
    override var isVisibleForAds: Boolean = true,
) : MomentPlayerItemButtonTheme(), Parcelable {

    companion object {
        // Shared creator; the index selects which type it builds.
        @JvmField
        public val CREATOR: Parcelable.Creator<MomentPlayerItemButtonShareTheme> = BorderAndMarginCreator(5)
    }

    /**
     * Returning 0 declares that the flattened data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(color)
        out.writeInt(
            when (isVisible) {
                true -> 1
                else -> 0
            },
        )
        // The constant's name is written rather than its ordinal, so the reader must map the
        // string back through the same BlazeScaleType names.
        out.writeString(scaleType.name)
        // A local copy lets the null check smart-cast, which a mutable property would not allow.
        val image = image
        // A null image writes just the int 0; otherwise it writes 1 followed by the image's own
        // data.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeInt(
            when (isVisibleForAds) {
                true -> 1
                else -> 0
            },
        )
    }
}
