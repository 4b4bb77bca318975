/*
 * Suspend function object that requests the user's activity from the user activity API, yielding
 * null when that API is absent.
 */
package app.sync2

import retrofit2.Response
import com.ixsafen.blazesdk.BlazeSDK
import com.google.gson.Gson
import app.network.ApiServices
import app.util.BlazeHelpers
import com.ixsafen.blazesdk.core.user_management.models.requests.UserActivityRequest

internal class UserActivityFetcher : suspend () -> Response<UserActivityRequest>? {
    override suspend fun invoke(): Response<UserActivityRequest>? =
        ApiServices.userActivityApi?.getUserActivity(
            userId = try {
                // The stored id is JSON and decoded with Gson; a read or decode failure is
                // reported and, like a missing id, sends an empty string.
                BlazeHelpers.prefs
                    ?.getString("shared_preferences_blaze_user_id", "")
                    ?.let { Gson().fromJson(it, String::class.java) }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
                null
            } ?: "",
        )
}
