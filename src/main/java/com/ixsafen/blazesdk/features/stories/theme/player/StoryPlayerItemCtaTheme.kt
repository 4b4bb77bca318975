/*
 * Holds the corner radius, text size, optional font and placement of the story player's
 * call-to-action, and writes them to a Parcel in a fixed order that CREATOR must read back in the
 * same sequence.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemCtaTheme
import com.ixsafen.blazesdk.core.theme.player.PlayerCtaPositioning

import app.parcel.PlayerThemeParcelCreator

import app.view.util.writeNullableInt

/**
 * Represents the theme for the player item CTA (Call to Action) elements.
 */
@Keep
data class StoryPlayerItemCtaTheme(
    override var cornerRadius: Float = 0f,
    override var textSize: Float = 16f,
    override var fontResId: Int? = null,
    var layoutPositioning: PlayerCtaPositioning = PlayerCtaPositioning.CTA_NEXT_TO_SHARE
) : IPlayerItemCtaTheme, Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(cornerRadius)
        parcel.writeFloat(textSize)
        // A null font goes out as a bare int 0 rather than through writeNullableInt.
        if (fontResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeNullableInt(fontResId)
        }
        // The enum is written as its constant name, so a reader must map the string back to a
        // PlayerCtaPositioning value, and renaming a constant changes the written form.
        parcel.writeString(layoutPositioning.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoryPlayerItemCtaTheme> =
            PlayerThemeParcelCreator<StoryPlayerItemCtaTheme>(3)
    }
}
