package app.preload

import app.network.ApiServices
import app.util.BlazeHelpers
import com.google.gson.Gson
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.user_management.models.requests.UserManagementExternalIdRequest
import com.ixsafen.blazesdk.core.user_management.models.responses.UserManagementResponse
import retrofit2.Response

/**
 * Registers the user with the backend and, when that succeeds, saves the token, the Blaze user id
 * and the session the ids belong to, so the next init can reuse them.
 */
internal class RemoteUserFetch(private val userId: String) {
    suspend fun request(): Response<UserManagementResponse>? {
        val response = ApiServices.userManagementApi?.initUserManagement(
            apiKey = BlazeSDK.apiKey,
            userManagementExternalIdRequest = UserManagementExternalIdRequest(userId.ifEmpty { null }),
        )
        val body = response?.body()
        if (response?.isSuccessful == true && body != null) {
            val gson = Gson()
            BlazeHelpers.prefs?.edit()
                ?.putString("shared_preferences_refreshed_token", gson.toJson(body.apiToken))
                ?.putString("shared_preferences_blaze_user_id", gson.toJson(body.blaze_user_id))
                ?.putString("shared_preferences_session_id", gson.toJson(CoroutineHelpers.sessionFor(userId)))
                ?.apply()
        }
        return response
    }
}
