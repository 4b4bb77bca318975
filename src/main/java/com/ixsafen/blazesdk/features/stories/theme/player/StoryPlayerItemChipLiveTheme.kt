/*
 * Describes the live chip of a story player item, with padding, label text and two colors that
 * default to "LIVE" and to values from DefaultColors, and parcels them. The layout matches the ad
 * chip: padding through Padding's writer and CREATOR, then the text, text color and background
 * color, which createFromParcel reads back in that order.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.DefaultColors
import com.ixsafen.blazesdk.core.base_classes.models.Padding

@Keep
data class StoryPlayerItemChipLiveTheme(
    override var padding: Padding = Padding(2, 2, 12, 12),
    override var text: String = "LIVE",
    override var textColor: Int = DefaultColors.chipTextColor,
    override var backgroundColor: Int = DefaultColors.liveChipBackgroundColor,
) : StoryPlayerItemChipTheme(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Padding writes its own values inline, so nothing in the parcel marks where its values
        // stop and the text begins.
        padding.writeToParcel(dest, flags)
        // A null could not reach this call because text is non-null, which the reader's !! relies
        // on.
        dest.writeString(text)
        dest.writeInt(textColor)
        dest.writeInt(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemChipLiveTheme> =
            object : Parcelable.Creator<StoryPlayerItemChipLiveTheme> {
                // Reads the fields in the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel): StoryPlayerItemChipLiveTheme =
                    StoryPlayerItemChipLiveTheme(
                        Padding.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<StoryPlayerItemChipLiveTheme?> = arrayOfNulls(size)
            }
    }
}
