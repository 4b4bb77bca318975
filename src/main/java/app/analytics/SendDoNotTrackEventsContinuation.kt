/*
 * Posts a batch of events to the do-not-track endpoint with BlazeSDK.apiKey, returning null
 * without a request when analyticsApi is unset.
 */
package app.analytics

import retrofit2.Response
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent

suspend fun sendDoNotTrackEvents(events: List<AnalyticsEvent>): Response<Unit>? {
    val analyticsApi = AnalyticsEventTracker.analyticsApi ?: return null

    val response = analyticsApi.sendDoNotTrackEvents(events = events, apiKey = BlazeSDK.apiKey)

    return response
}
