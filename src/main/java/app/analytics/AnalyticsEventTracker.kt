/*
 * Stores each analytics event as JSON in one of two local Room tables and then passes a copy to a
 * global callback. trackEvent reads BlazeSDK.doNotTrack to pick the table, and when it is set, it
 * clears the user identifiers before the event is serialized. The DAO and API fields are read
 * once, when the object is first used. The send functions also share analyticsApi. The callback
 * runs after storage even when the JSON is null or a DAO is missing, but not if an insert throws.
 */
package app.analytics

import androidx.room.RoomDatabase
import app.network.ApiServices
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.AnalyticsDoNotTrackLocal
import com.ixsafen.blazesdk.core.analytics.AnalyticsTrackLocal
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import com.ixsafen.blazesdk.core.analytics.models.BlazeAnalyticsEvent
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.core.networking.apis.AnalyticsApi
import com.ixsafen.blazesdk.features.widgets.shared.GlobalDelegates

object AnalyticsEventTracker {

    /**
     * These stay null if BlazeDatabase.instance() returned null at initialization, and then every
     * event skips storage.
     */
    private val trackDao: AnalyticsTrackDao? = BlazeDatabase.instance()?.analyticsTrackDao
    private val doNotTrackDao: AnalyticsDoNotTrackDao? = BlazeDatabase.instance()?.analyticsDoNotTrackDao
    val analyticsApi: AnalyticsApi? = ApiServices.analyticsApi

    suspend fun trackEvent(event: AnalyticsEvent) {
        val eventAction = event.event_action.toString()
        val doNotTrackEnabled = BlazeSDK.doNotTrack

        val eventJson = event.toString()

        // This mutates the caller's event before asJsonString, so both the stored JSON and the
        // callback's user carry the "do_not_track" placeholder.
        if (BlazeSDK.doNotTrack) {
            event.user.external_user_id = null
            event.user.generated_user_id = "do_not_track"
        }
        val jsonString = event.asJsonString

        // Null JSON skips storage only. The callback below still fires.
        if (jsonString != null) {
            if (BlazeSDK.doNotTrack) {
                val analyticsDoNotTrackLocal = AnalyticsDoNotTrackLocal(
                    request = jsonString,
                    response = null,
                    eventType = eventAction,
                )
                val dao = doNotTrackDao
                if (dao != null) {
                    // Inserts the event inside a single Room transaction
                    val daoImpl = dao as AnalyticsDoNotTrackDao2
                    // The "as" cast throws ClassCastException if the DAO is not this
                    // implementation.
                    val database: RoomDatabase = daoImpl.database
                    // Room's check fails when called inside a suspending transaction. If
                    // setTransactionSuccessful is not reached, endTransaction in finally rolls the
                    // insert back.
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        // A one-element array inserts a single row. The returned ids are
                        // discarded.
                        daoImpl.insertAdapter.insertAndReturnIdsList(arrayOf(analyticsDoNotTrackLocal))
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            } else {
                // This mirrors the do-not-track branch but writes to the regular track table.
                val analyticsTrackLocal = AnalyticsTrackLocal(
                    request = jsonString,
                    response = null,
                    eventType = eventAction,
                )
                val dao = trackDao
                if (dao != null) {
                    // Inserts the event inside a single Room transaction
                    val daoImpl = dao as AnalyticsTrackDao2
                    val database: RoomDatabase = daoImpl.database
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        daoImpl.insertAdapter.insertAndReturnIdsList(arrayOf(analyticsTrackLocal))
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
        }

        // The "?." call means nothing happens when no callback is registered.
        GlobalDelegates.onEventTriggered?.invoke(
            BlazeAnalyticsEvent(
                timestamp_utc = event.timestamp_utc,
                timestamp_user_tz = event.timestamp_user_tz,
                sdk_version = event.sdk_version,
                sdk_type = event.sdk_type,
                event_category = event.event_category,
                event_action = event.event_action,
                user = event.user,
                referring = event.referring,
                story = event.story,
                widget = event.widget,
                moment = event.moment,
                ad = event.ad,
                interaction = event.interaction
            )
        )
    }
}
