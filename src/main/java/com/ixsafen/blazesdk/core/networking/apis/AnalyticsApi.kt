/*
 * Retrofit endpoints that post analytics event batches, tracked or anonymised, each with the API
 * key as a query parameter.
 */
package com.ixsafen.blazesdk.core.networking.apis

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both calls return a bare Response, so an HTTP error status comes back as a value to check, while
 * a network failure is thrown.
 */
interface AnalyticsApi {

    /** Sends a batch of analytics events. */
    @Keep
    @POST("{version}/Analytics/Track")
    suspend fun sendTrackEvents(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body events: List<AnalyticsEvent>,
    ): Response<Unit>

    /** Sends a batch of anonymised analytics events. */
    @Keep
    @POST("{version}/Analytics/DoNotTrack")
    suspend fun sendDoNotTrackEvents(
        @Path("version") version: String = "v1.3",
        @Query("ApiKey") apiKey: String,
        @Body events: List<AnalyticsEvent>,
    ): Response<Unit>
}
