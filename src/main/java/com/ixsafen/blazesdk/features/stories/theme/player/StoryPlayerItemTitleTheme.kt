/*
 * Styles the title text of a story player item with size, colour and an optional font, white at 12
 * by default, and writes the three to a Parcel in that order; unlike the last-update theme it
 * carries no letter case.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.FontRes
import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemTextTheme

import app.parcel.PlayerMomentsParcelCreator

import app.view.util.writeNullableInt

/**
 * Represents the theme for the title of a player item in the story player.
 */
@Keep
data class StoryPlayerItemTitleTheme(
    override var textSize: Float = 12f,
    override var textColor: Int = Color.WHITE,
    @FontRes override var fontResId: Int? = null,
) : IPlayerItemTextTheme, Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(textSize)
        parcel.writeInt(textColor)
        // With no font set, only an int 0 is written, and the parcel data for this theme ends
        // there.
        if (fontResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeNullableInt(fontResId)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoryPlayerItemTitleTheme> =
            PlayerMomentsParcelCreator<StoryPlayerItemTitleTheme>(4)
    }
}
