/*
 * Describes the size and shape of icon thumbnails in the story player, a 32 by 32 circle by
 * default, and writes them to a Parcel as width, height, then the shape's name.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes

import app.parcel.PlayerSlideParcelCreator

/**
 * Represents the theme for player item icon thumbnails.
 */
@Keep
data class StoryPlayerItemIconThumbnailTheme(
    var width: Int = 32,
    var height: Int = 32,
    var shape: BlazeShapes = BlazeShapes.CIRCLE
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        // The shape is stored by constant name, so a reader must turn the string back into a
        // BlazeShapes value.
        parcel.writeString(shape.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoryPlayerItemIconThumbnailTheme> =
            PlayerSlideParcelCreator<StoryPlayerItemIconThumbnailTheme>(5)
    }
}
