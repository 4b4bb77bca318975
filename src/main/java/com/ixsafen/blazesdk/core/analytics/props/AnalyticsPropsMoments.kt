/*
 * Holds the moment details for moment analytics events: the moment and its playlist position, how
 * the viewer navigated to it, what started or ended it, playback position and progress, audio
 * state, and part. Every field is nullable and mutable. writeToParcel writes the four strings
 * first, then nine optional enum or number fields, each as 0 or as 1 followed by the value, in the
 * declaration order that PlayerMomentsParcelCreator(2) must mirror.
 */
package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerMomentsParcelCreator
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod

/**
 * Moment properties of a moment analytics event.
 */
@Keep
data class AnalyticsPropsMoments(
    var sessionId: String? = null,
    var momentId: String? = null,
    var momentName: String? = null,
    var positionInPlaylist: String? = null,
    var navigationType: EventNavigationType? = null,
    var navigationDirection: EventNavigationDirection? = null,
    var startTrigger: EventStartTrigger? = null,
    var exitTrigger: EventExitTrigger? = null,
    var currentPositionSec: Double? = null,
    var progress: Int? = null,
    var actionBy: PlaybackActionMethod? = null,
    var audioState: AudioState? = null,
    var partId: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionId)
        out.writeString(momentId)
        out.writeString(momentName)
        // positionInPlaylist is a String here, so it goes through writeString with no flag, unlike
        // the Int field of the same name in AnalyticsPropsAd.
        out.writeString(positionInPlaylist)
        // Presence flag pattern: 0 for null, otherwise 1 and then the value. The local val lets
        // the compiler smart cast the mutable property.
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
        // Numbers after the flag use writeDouble or writeInt. For example, progress = 40 writes 1
        // and then 40, while progress = null writes only 0, so the reader gets one int instead of
        // two.
        val currentPositionSec = currentPositionSec
        if (currentPositionSec == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(currentPositionSec)
        }
        val progress = progress
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(progress)
        }
        val actionBy = actionBy
        if (actionBy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionBy.writeToParcel(out, flags)
        }
        val audioState = audioState
        if (audioState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            audioState.writeToParcel(out, flags)
        }
        // partId is written last, so any field added after it must also be read last by the
        // creator.
        val partId = partId
        if (partId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(partId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsMoments> = PlayerMomentsParcelCreator(2)
    }
}
