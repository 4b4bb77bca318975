/*
 * Groups the themes for five buttons of a moment's player item, each defaulting to a freshly built
 * instance, and makes the group Parcelable. Flattening delegates to each button's own
 * writeToParcel in a fixed sequence. The parcel therefore holds the button records back to back,
 * with no separators or counts, and the reader must rebuild them in that same sequence.
 */
package com.ixsafen.blazesdk.features.moments.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonsTheme

import app.parcel.WidgetAndAnalyticsCreator

@Keep
@StabilityInferred(parameters = 0)
public data class MomentPlayerItemButtonsTheme(
    override var muteButton: MomentPlayerItemButtonMuteTheme = MomentPlayerItemButtonMuteTheme(),
    override var exitButton: MomentPlayerItemButtonExitTheme = MomentPlayerItemButtonExitTheme(),
    override var shareButton: MomentPlayerItemButtonShareTheme = MomentPlayerItemButtonShareTheme(),
    public var likeButton: MomentPlayerItemButtonLikeTheme = MomentPlayerItemButtonLikeTheme(),
    public var playPauseButton: MomentPlayerItemButtonPlayPauseTheme = MomentPlayerItemButtonPlayPauseTheme(),
) : IPlayerItemButtonsTheme, Parcelable {
    companion object {
        // Shared creator; the index selects which type it builds.
        @JvmField
        public val CREATOR: Parcelable.Creator<MomentPlayerItemButtonsTheme> = WidgetAndAnalyticsCreator(6)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The order is mute, exit, share, like, then play-pause, and the same flags go to each
        // button; swapping two lines shifts every later button's data.
        muteButton.writeToParcel(out, flags)
        exitButton.writeToParcel(out, flags)
        shareButton.writeToParcel(out, flags)
        likeButton.writeToParcel(out, flags)
        playPauseButton.writeToParcel(out, flags)
    }
}
