package com.ixsafen.blazesdk.features.stories.theme

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.base_classes.models.BlazeWidgetTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

import app.parcel.ThemeAndPositionCreator

/**
 * 'BlazeStoryTheme' represents configuration for the story widget.
 *
 * @property widgetLayout widget layout of type 'BlazeWidgetLayout'.
 * @property playerTheme optional player theme of type 'StoryPlayerTheme'.
 */
@Keep
data class BlazeStoryTheme(
    override var widgetLayout: BlazeWidgetLayout,
    override var playerTheme: StoryPlayerTheme? = null
) : BlazeWidgetTheme, Parcelable {
    companion object {
        // Shared creator; the argument selects the type it creates.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeStoryTheme> =
            ThemeAndPositionCreator<BlazeStoryTheme>(5)
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format: the reader must take the layout first, then the
     * presence flag, then the player theme, or every later value shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        widgetLayout.writeToParcel(out, flags)
        if (playerTheme == null) {
            // A 0 flag alone marks a null player theme; no theme bytes follow it.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            playerTheme?.writeToParcel(out, flags)
        }
    }
}
