/*
 * Styles the last-update text of the story player with size, colour, optional font and letter
 * case, defaulting to 12, gray and lowercase, and writes these fields to a Parcel in declaration
 * order for CREATOR to read back.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.FontRes
import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemTextTheme
import com.ixsafen.blazesdk.core.theme.player.PlayerTextCase

import app.parcel.PlayerInteractionParcelCreator

import app.view.util.writeNullableInt

/**
 * Represents the theme for the last update in the story player.
 */
@Keep
data class StoryPlayerItemLastUpdateTheme(
    override var textSize: Float = 12f,
    override var textColor: Int = android.graphics.Color.GRAY,
    @FontRes override var fontResId: Int? = null,
    var textCase: PlayerTextCase = PlayerTextCase.LOWERCASE,
) : IPlayerItemTextTheme, Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(textSize)
        parcel.writeInt(textColor)
        // A null font is written as a plain int 0, and any other value goes through
        // writeNullableInt.
        if (fontResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeNullableInt(fontResId)
        }
        // The letter case is written last and by its constant name, after the font entry.
        parcel.writeString(textCase.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoryPlayerItemLastUpdateTheme> =
            PlayerInteractionParcelCreator<StoryPlayerItemLastUpdateTheme>(4)
    }
}
