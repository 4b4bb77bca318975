package app.sync2

import apiresponses.AnalyticsApiResponse
import com.ixsafen.blazesdk.BlazeSDK
import com.google.gson.Gson
import di.AnalyticsApiProvider
import app.util.BlazeHelpers

internal class UserActivityFetcher : suspend () -> AnalyticsApiResponse? {
    override suspend fun invoke(): AnalyticsApiResponse? =
        AnalyticsApiProvider.api?.getUserActivity(
            userId = try {
                // The stored id is JSON-encoded, so Gson decodes it; a missing value or a read or
                // parse failure yields an empty id.
                BlazeHelpers.prefs
                    ?.getString("shared_preferences_blaze_user_id", "")
                    ?.let { Gson().fromJson(it, String::class.java) }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
                null
            } ?: "",
        )
}
