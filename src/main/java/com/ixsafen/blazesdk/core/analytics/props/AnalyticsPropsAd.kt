/*
 * Holds the ad details attached to an ad analytics event; every field is nullable and mutable, so
 * a caller fills only what it has. writeToParcel writes the fields in declaration order, and
 * PlayerSlideParcelCreator(2) depends on that order rather than on the field names.
 */
package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerSlideParcelCreator
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod

/**
 * Ad properties of an ad analytics event.
 */
@Keep
data class AnalyticsPropsAd(
    var sessionId: String? = null,
    var adId: String? = null,
    var adTitle: String? = null,
    var exitTrigger: EventExitTrigger? = null,
    var currentPositionSec: Double? = null,
    var progress: Int? = null,
    var actionBy: PlaybackActionMethod? = null,
    var audioState: AudioState? = null,
    var advertiserId: String? = null,
    var advertiserName: String? = null,
    var campaignId: String? = null,
    var campaignName: String? = null,
    var adServer: String? = null,
    var interactionId: String? = null,
    var positionInPlaylist: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString records null by itself, so the nullable strings carry no flag.
        out.writeString(sessionId)
        out.writeString(adId)
        out.writeString(adTitle)
        // Each nullable enum or number is written as 0 when null, or as 1 followed by the value,
        // so the reading side knows whether a value follows.
        val exitTrigger = exitTrigger
        if (exitTrigger == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            exitTrigger.writeToParcel(out, flags)
        }
        // After the flag, a Double goes through writeDouble and an Int through writeInt. For
        // example, currentPositionSec = 12.5 writes the int 1 and then the double 12.5, while null
        // writes only the int 0.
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
        // These six strings follow declaration order exactly; inserting a field among them shifts
        // every later read.
        out.writeString(advertiserId)
        out.writeString(advertiserName)
        out.writeString(campaignId)
        out.writeString(campaignName)
        out.writeString(adServer)
        out.writeString(interactionId)
        // positionInPlaylist is an Int here, but AnalyticsPropsMoments declares its
        // positionInPlaylist as a String, so the two are parcelled differently.
        val positionInPlaylist = positionInPlaylist
        if (positionInPlaylist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(positionInPlaylist)
        }
    }

    companion object {
        /**
         * The same creator class, PlayerSlideParcelCreator, is built with 1 by EventExitTrigger
         * and with 2 here.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsPropsAd> = PlayerSlideParcelCreator(2)
    }
}
