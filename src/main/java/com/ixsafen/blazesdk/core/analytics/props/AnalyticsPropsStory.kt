/*
 * Holds the story details for story analytics events: the player item and the current story item
 * with their titles, the item count and index, navigation, start and exit triggers, duration and
 * audio state. Every field is nullable and mutable, so a call site sets only what it knows.
 * writeToParcel writes five strings first, then nine optional fields, each behind a 0/1 presence
 * flag, all in declaration order, and ContentParcelCreator(3) must read them back in the same
 * sequence.
 */
package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ContentParcelCreator
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod

/**
 * Story properties of a story analytics event.
 */
@Keep
data class AnalyticsPropsStory(
    var sessionId: String? = null,
    var storyPlayerItemId: String? = null,
    var storyPlayerItemTitle: String? = null,
    var storyItemId: String? = null,
    var storyItemTitle: String? = null,
    var storyItemsCount: Int? = null,
    var navigationType: EventNavigationType? = null,
    var navigationDirection: EventNavigationDirection? = null,
    var startTrigger: EventStartTrigger? = null,
    var exitTrigger: EventExitTrigger? = null,
    var duration: Double? = null,
    var itemIndex: Int? = null,
    var audioStateMethod: PlaybackActionMethod? = null,
    var audioState: AudioState? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString records null by itself, so the five strings need no flag.
        out.writeString(sessionId)
        out.writeString(storyPlayerItemId)
        out.writeString(storyPlayerItemTitle)
        out.writeString(storyItemId)
        out.writeString(storyItemTitle)
        // storyItemsCount sits behind a flag: 0 when null, otherwise 1 and then the count. For
        // example, a story with 6 items writes 1 and then 6.
        val storyItemsCount = storyItemsCount
        if (storyItemsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storyItemsCount)
        }
        val navigationType = navigationType
        if (navigationType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigationType.writeToParcel(out, flags)
        }
        val navigationDirection = navigationDirection
        if (navigationDirection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigationDirection.writeToParcel(out, flags)
        }
        val startTrigger = startTrigger
        if (startTrigger == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            startTrigger.writeToParcel(out, flags)
        }
        val exitTrigger = exitTrigger
        if (exitTrigger == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            exitTrigger.writeToParcel(out, flags)
        }
        // duration is written with writeDouble after its flag, so reading it back as an Int would
        // misalign every later field.
        val duration = duration
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(duration)
        }
        val itemIndex = itemIndex
        if (itemIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemIndex)
        }
        // audioStateMethod has the type PlaybackActionMethod, the same type the Ad and Moments
        // classes use for actionBy, so it is parcelled the same way.
        val audioStateMethod = audioStateMethod
        if (audioStateMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            audioStateMethod.writeToParcel(out, flags)
        }
        // audioState is the last field written; anything added later must be appended after it
        // here and read last by the creator.
        val audioState = audioState
        if (audioState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            audioState.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsStory> = ContentParcelCreator(3)
    }
}
