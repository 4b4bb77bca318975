/*
 * Models one analytics event, builds it from the current clock, SDK constants and the stored user
 * identity, and turns it into JSON for queuing. build is the entry point: callers pass the action,
 * the category and whichever sections apply, and build fills in the timestamps, the SDK fields and
 * the user block. asJsonString then serialises the finished object with Gson. If asJsonString or
 * the preference read fails, the throwable goes to BlazeSDK.globalThrowableCatcher and the result
 * is null instead of an exception.
 */
package com.ixsafen.blazesdk.core.analytics.models

import androidx.annotation.Keep
import app.analytics.SessionIdHolder
import app.util.BlazeHelpers
import com.google.gson.Gson
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsAd
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsMoments
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsStory
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsUser
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One analytics event as queued in the database and sent to the analytics endpoint. Field names
 * are the JSON keys the endpoint reads.
 */
@Keep
data class AnalyticsEvent(
    val timestamp_utc: String?,
    val timestamp_user_tz: String?,
    val sdk_version: String?,
    val sdk_type: String?,
    val event_category: EventCategoryType,
    val event_action: EventActionName,
    val user: AnalyticsPropsUser,
    val referring: AnalyticsPropsReferring,
    val story: AnalyticsPropsStory? = null,
    val widget: AnalyticsPropsWidget? = null,
    val moment: AnalyticsPropsMoments? = null,
    val ad: AnalyticsPropsAd? = null,
    val interaction: AnalyticsPropsInteraction? = null,
) {
    /** The event as JSON, or null when it cannot be serialised. */
    val asJsonString: String?
        get() = try {
            // Gson leaves out null properties by default, so sections that were not passed, such
            // as moment on a widget event, are missing from the JSON rather than written as null.
            Gson().toJson(this)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        }

    companion object {
        /**
         * Builds an event stamped with the current time in UTC and in the user's time zone, the
         * SDK version and the current user.
         */
        fun build(
            eventAction: EventActionName,
            eventCategoryType: EventCategoryType,
            referring: AnalyticsPropsReferring = AnalyticsPropsReferring(),
            story: AnalyticsPropsStory? = null,
            widget: AnalyticsPropsWidget? = null,
            moment: AnalyticsPropsMoments? = null,
            ad: AnalyticsPropsAd? = null,
            interaction: AnalyticsPropsInteraction? = null,
        ): AnalyticsEvent {
            // One Date feeds both formatters, so the UTC and local stamps name the same instant;
            // reading the clock twice could leave them a few milliseconds apart.
            val now = Date()
            // XXX prints the zone as an ISO 8601 offset, so the UTC stamp ends in Z and the local
            // one ends in an offset such as +02:00; SSS adds milliseconds.
            val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
            // Fresh formatters are created on each call because SimpleDateFormat holds mutable
            // state and must not be shared across threads; Locale.US keeps the digits ASCII
            // whatever the device locale.
            val utc = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // With no zone set, this formatter uses the device's default time zone as it stands
            // when build runs.
            val local = SimpleDateFormat(pattern, Locale.US)
            // sdk_type is fixed to Android. The user ids are read once, at build time, so a later
            // change of user does not alter events that are already built.
            return AnalyticsEvent(
                timestamp_utc = utc.format(now),
                timestamp_user_tz = local.format(now),
                sdk_version = BlazeSDK.SDK_VERSION,
                sdk_type = "Android",
                event_category = eventCategoryType,
                event_action = eventAction,
                user = AnalyticsPropsUser(
                    external_user_id = BlazeSDK.externalUserId,
                    generated_user_id = storedBlazeUserId(),
                    session_id = SessionIdHolder.SESSION_ID,
                ),
                referring = referring,
                story = story,
                widget = widget,
                moment = moment,
                ad = ad,
                interaction = interaction,
            )
        }

        /** The Blaze user id saved at init, JSON-encoded in preferences; null when absent. */
        private fun storedBlazeUserId(): String? = try {
            // The stored value is JSON text, so it is decoded with Gson rather than used as read;
            // a malformed value throws, and the catch below turns that into null.
            Gson().fromJson(
                BlazeHelpers.prefs?.getString("shared_preferences_blaze_user_id", ""),
                String::class.java,
            )
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            null
        }
    }
}
