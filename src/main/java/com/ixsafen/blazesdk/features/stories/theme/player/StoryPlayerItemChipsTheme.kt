/*
 * Holds the live and ad chip themes of the story player and lets them travel in a Parcel by
 * handing the same parcel to each chip's own writeToParcel in turn.
 */
package com.ixsafen.blazesdk.features.stories.theme.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.theme.player.IPlayerItemChipsTheme

import app.parcel.WidgetAndAnalyticsCreator

/**
 * Represents the theme for the story player item chips.
 */
@Keep
data class StoryPlayerItemChipsTheme(
    override var liveChip: StoryPlayerItemChipLiveTheme = StoryPlayerItemChipLiveTheme(),
    override var adChip: StoryPlayerItemChipAdTheme = StoryPlayerItemChipAdTheme(),
) : IPlayerItemChipsTheme, Parcelable {

    // Parcelable implementation
    override fun describeContents(): Int = 0
    /**
     * No length or marker separates the two chips, so a reader must consume every live-chip field
     * before the ad chip's.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        liveChip.writeToParcel(parcel, flags)
        adChip.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoryPlayerItemChipsTheme> =
            WidgetAndAnalyticsCreator<StoryPlayerItemChipsTheme>(5)
    }
}
