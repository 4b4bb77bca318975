/*
 * Describes the ad chip of a story player item, with padding, label text and two colors that
 * default to "AD" and to values from DefaultColors, and parcels these four values. writeToParcel
 * delegates padding to Padding's own writer and then appends the text and the two color ints.
 * createFromParcel reads them back in that same order.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.DefaultColors
import com.ixsafen.blazesdk.core.base_classes.models.Padding

@Keep
data class StoryPlayerItemChipAdTheme(
    override var padding: Padding = Padding(2, 2, 12, 12),
    override var text: String = "AD",
    override var textColor: Int = DefaultColors.chipTextColor,
    override var backgroundColor: Int = DefaultColors.adChipBackgroundColor,
) : StoryPlayerItemChipTheme(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Padding goes first, so Padding.CREATOR must consume exactly what Padding writes before
        // the text can be read.
        padding.writeToParcel(dest, flags)
        // text is non-null here, and the reader asserts a non-null string back with !!.
        dest.writeString(text)
        dest.writeInt(textColor)
        dest.writeInt(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemChipAdTheme> =
            object : Parcelable.Creator<StoryPlayerItemChipAdTheme> {
                // Reads the fields in the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel): StoryPlayerItemChipAdTheme =
                    StoryPlayerItemChipAdTheme(
                        Padding.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<StoryPlayerItemChipAdTheme?> = arrayOfNulls(size)
            }
    }
}
