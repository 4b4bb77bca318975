/*
 * Describes an interaction and the content it sits on, for interaction analytics events: the
 * interaction's id, type, current state and the user's selection. All fields are nullable and
 * mutable. writeToParcel writes them in declaration order, with the strings written directly and
 * the three enum fields behind 0/1 presence flags, and PlayerInteractionParcelCreator(2) must read
 * the same sequence.
 */
package com.ixsafen.blazesdk.core.analytics.props

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.PlayerInteractionParcelCreator
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod

/**
 * Interaction properties of an interaction analytics event.
 */
@Keep
data class AnalyticsPropsInteraction(
    var sessionId: String? = null,
    var contentType: ContentType? = null,
    var contentId: String? = null,
    var contentItemId: String? = null,
    var contentTitle: String? = null,
    var interactionId: String? = null,
    var interactionType: String? = null,
    var interactionCurrentState: String? = null,
    var interactionUserSelection: String? = null,
    var actionMethod: PlaybackActionMethod? = null,
    var audioState: AudioState? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no flag because writeString stores null by itself.
        out.writeString(sessionId)
        // An enum field is written as 0 when null, or as 1 followed by whatever the enum's own
        // writeToParcel writes.
        val contentType = contentType
        if (contentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contentType.writeToParcel(out, flags)
        }
        // Seven strings follow in a row; inserting a field among them would shift every read after
        // it.
        out.writeString(contentId)
        out.writeString(contentItemId)
        out.writeString(contentTitle)
        out.writeString(interactionId)
        out.writeString(interactionType)
        out.writeString(interactionCurrentState)
        out.writeString(interactionUserSelection)
        val actionMethod = actionMethod
        if (actionMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionMethod.writeToParcel(out, flags)
        }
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
        val CREATOR: Parcelable.Creator<AnalyticsPropsInteraction> = PlayerInteractionParcelCreator(2)
    }
}
