/*
 * Groups the mute, exit and share button themes of a story player item and parcels them by handing
 * the same Parcel to each button's own writer and CREATOR. No lengths or markers separate the
 * three buttons. Each nested writer and reader must therefore consume exactly the values the other
 * produces, and the write and read order must match.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonsTheme

@Keep
data class StoryPlayerItemButtonsTheme(
    override var muteButton: StoryPlayerItemButtonMuteTheme = StoryPlayerItemButtonMuteTheme(),
    override var exitButton: StoryPlayerItemButtonExitTheme = StoryPlayerItemButtonExitTheme(),
    override var shareButton: StoryPlayerItemButtonShareTheme = StoryPlayerItemButtonShareTheme(),
) : IPlayerItemButtonsTheme, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The buttons are written back to back with no separator, so one extra or missing value in
        // a nested writer shifts every later read.
        muteButton.writeToParcel(dest, flags)
        exitButton.writeToParcel(dest, flags)
        shareButton.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerItemButtonsTheme> =
            object : Parcelable.Creator<StoryPlayerItemButtonsTheme> {
                // Reads the buttons in the order writeToParcel writes them.
                override fun createFromParcel(parcel: Parcel): StoryPlayerItemButtonsTheme =
                    StoryPlayerItemButtonsTheme(
                        StoryPlayerItemButtonMuteTheme.CREATOR.createFromParcel(parcel),
                        StoryPlayerItemButtonExitTheme.CREATOR.createFromParcel(parcel),
                        StoryPlayerItemButtonShareTheme.CREATOR.createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<StoryPlayerItemButtonsTheme?> = arrayOfNulls(size)
            }
    }
}
