/*
 * Carries an analytics event to the host with the same fields as AnalyticsEvent, but as mutable
 * properties, and is Parcelable so it can travel in a Bundle or Intent. writeToParcel first writes
 * the strings directly, then the two enums and the two required prop objects through their own
 * writeToParcel, then each optional section behind a presence flag. CREATOR must read back exactly
 * this sequence, so adding, removing or reordering a field means changing both sides together.
 */
package com.ixsafen.blazesdk.core.analytics.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetAndAnalyticsCreator
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsAd
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsMoments
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsStory
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsUser
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget

/**
 * An analytics event as handed to the host's onEventTriggered delegate.
 */
@Keep
data class BlazeAnalyticsEvent(
    var timestamp_utc: String? = null,
    var timestamp_user_tz: String? = null,
    var sdk_version: String? = null,
    var sdk_type: String? = null,
    var event_category: EventCategoryType,
    var event_action: EventActionName,
    var user: AnalyticsPropsUser,
    var referring: AnalyticsPropsReferring,
    var story: AnalyticsPropsStory? = null,
    var widget: AnalyticsPropsWidget? = null,
    var moment: AnalyticsPropsMoments? = null,
    var ad: AnalyticsPropsAd? = null,
    var interaction: AnalyticsPropsInteraction? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString handles null by itself, so these four nullable strings need no presence
        // flag.
        out.writeString(timestamp_utc)
        out.writeString(timestamp_user_tz)
        out.writeString(sdk_version)
        out.writeString(sdk_type)
        // Category and action are non-null, so they are written unconditionally; each enum writes
        // only its constant name.
        event_category.writeToParcel(out, flags)
        event_action.writeToParcel(out, flags)
        // user and referring are also non-null, and each writes its own fields in its own fixed
        // order.
        user.writeToParcel(out, flags)
        referring.writeToParcel(out, flags)
        // Each optional section writes 0 when absent, or 1 followed by its fields. The local copy
        // is needed because a var property cannot be smart cast. For example, an event with only
        // widget set writes 0, then 1 plus the widget's fields, then 0, 0, 0.
        val story = story
        if (story == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            story.writeToParcel(out, flags)
        }
        val widget = widget
        if (widget == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widget.writeToParcel(out, flags)
        }
        val moment = moment
        if (moment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            moment.writeToParcel(out, flags)
        }
        val ad = ad
        if (ad == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ad.writeToParcel(out, flags)
        }
        val interaction = interaction
        if (interaction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            interaction.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeAnalyticsEvent> = WidgetAndAnalyticsCreator(2)
    }
}
