/*
 * Lists 25 actions an analytics event can carry, each paired with the display string that getValue
 * returns, and makes each constant Parcelable. writeToParcel writes only the constant's name and
 * never the display string, so renaming a constant changes what is parcelled, while editing a
 * display string does not.
 */
package com.ixsafen.blazesdk.core.analytics.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetAndAnalyticsCreator
import app.value.ValueHolder

/**
 * The action of an analytics event; the value is what the analytics backend receives.
 */
@Keep
enum class EventActionName(private val value: String) : ValueHolder, Parcelable {
    WIDGET_LOAD("Widget Load"),
    WIDGET_VISIBLE("Widget Visible"),
    WIDGET_CLICK("Widget Click"),
    STORY_START("Story Start"),
    STORY_EXIT("Story Exit"),
    STORY_PAGE_START("Story Page Start"),
    STORY_PAGE_EXIT("Story Page Exit"),
    MOMENTS_PLAYLIST_START("Moments Playlist Start"),
    MOMENTS_PLAYLIST_EXIT("Moments Playlist Exit"),
    MOMENT_START("Moment Start"),
    MOMENT_EXIT("Moment Exit"),
    MOMENT_LIKE("Moment Like"),
    MOMENT_UNLIKE("Moment Unlike"),
    PLAYBACK_PLAY("Playback Play"),
    PLAYBACK_PAUSE("Playback Pause"),
    AUDIO("Audio"),
    CTA_CLICK("CTA Click"),
    SHARE_CLICK("Share Click"),
    AD_VIEW("Ad View"),
    AD_CLICK("Ad Click"),
    AD_EXIT("Ad Exit"),
    AD_PLAYBACK_PLAY("Ad Playback Play"),
    AD_PLAYBACK_PAUSE("Ad Playback Pause"),
    INTERACTION_VIEW("Interaction View"),
    INTERACTION_ANSWER("Interaction Answer");

    /**
     * Returns the display string given to the constructor; parcelling never uses it.
     */
    override fun getValue(): String = value

    /** Writes the constant name, which the shared creator reads back with valueOf. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventActionName> = WidgetAndAnalyticsCreator(1)
    }
}
