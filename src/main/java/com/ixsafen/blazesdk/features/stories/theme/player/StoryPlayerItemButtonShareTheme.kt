/*
 * Holds the size, tint, visibility, scale mode, optional image states and ad visibility of a story
 * player's share button, and converts them to and from an Android Parcel. writeToParcel writes
 * seven values in a fixed order, with a presence flag before the optional image. CREATOR reads
 * them back in that same order, so any change to one side must be made to the other.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.core.theme.player.PlayerItemButtonImageStates

/**
 * Every property is a var with a default, so the theme can be built with no arguments and adjusted
 * field by field later.
 */
@Keep
data class StoryPlayerItemButtonShareTheme(
    override var width: Int = 48,
    override var height: Int = 48,
    override var color: Int = -1,
    override var isVisible: Boolean = true,
    override var scaleType: BlazeScaleType = BlazeScaleType.CENTER,
    override var image: PlayerItemButtonImageStates? = null,
    override var isVisibleForAds: Boolean = true,
) : StoryPlayerItemButtonTheme(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(color)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isVisible) 1 else 0)
        // The enum is written by constant name, so renaming a BlazeScaleType constant makes
        // valueOf throw on a parcel written under the old name.
        dest.writeString(scaleType.name)
        // A presence int is written before the image so the reader knows whether to call the image
        // CREATOR, and the image's own fields follow directly in this parcel.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image!!.writeToParcel(dest, flags)
        }
        // This is written after the image's fields, so it is read only after those fields have
        // been consumed.
        dest.writeInt(if (isVisibleForAds) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemButtonShareTheme> =
            object : Parcelable.Creator<StoryPlayerItemButtonShareTheme> {
                // Reads the fields in the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel): StoryPlayerItemButtonShareTheme =
                    StoryPlayerItemButtonShareTheme(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        BlazeScaleType.valueOf(parcel.readString()!!),
                        // A zero flag means no image was written.
                        if (parcel.readInt() == 0) null else PlayerItemButtonImageStates.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<StoryPlayerItemButtonShareTheme?> = arrayOfNulls(size)
            }
    }
}
