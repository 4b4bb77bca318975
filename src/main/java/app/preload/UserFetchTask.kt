/*
 * Builds the user management response for userId. When the stored user id and session allow it,
 * the response comes from preferences with no network request. Otherwise the local data cleaner
 * runs first, and any RemoteError it returns ends the call. If there is no error, RemoteUserFetch
 * for userId runs through runSyncWithRetry on the IO dispatcher. Both paths return the response to
 * the caller and never throw for preference parse errors.
 */
package app.preload

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.user_management.models.responses.UserManagementResponse
import com.google.gson.Gson
import app.util.BlazeHelpers
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.BlazeInternalRemoteResponseSuccess
import app.network.error.RemoteError
import app.sync.runSyncWithRetry
import app.di.Dependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object UserFetchTask {
    suspend fun run(
        userId: String
    ): BlazeInternalRemoteResponse<*> {

        val blazeUserId = CoroutineHelpers.currentUserId()
        val sessionId = CoroutineHelpers.currentSessionId()
        // Stored credentials are reused only when the user id is not blank and the session id is
        // the one stored for userId. A null session goes to the remote path.
        return if (!blazeUserId.isNullOrBlank() && sessionId == CoroutineHelpers.sessionFor(userId)) {
            // userId comes from CoroutineHelpers, while blaze_user_id is read separately from
            // preferences, so the two fields are not guaranteed to match.
            BlazeInternalRemoteResponseSuccess(
                UserManagementResponse(
                    userId = blazeUserId,
                    apiToken = try {
                        // Preference values are JSON-encoded strings. If parsing fails, the
                        // catcher is told and the field becomes null instead of failing the whole
                        // response. A missing prefs object also gives null.
                        Gson().fromJson(
                            BlazeHelpers.prefs?.getString(
                                "shared_preferences_refreshed_token",
                                ""
                            ),
                            String::class.java
                        )
                    } catch (ex: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(ex, null)
                        null
                    },
                    blaze_user_id = try {
                        Gson().fromJson(
                            BlazeHelpers.prefs?.getString(
                                "shared_preferences_blaze_user_id",
                                ""
                            ),
                            String::class.java
                        )
                    } catch (ex: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(ex, null)
                        null
                    }
                )
            )
        } else {
            // The cleaner has to finish before the fetch. Any non-error result, whatever its type,
            // falls through to the remote request.
            when (val cleanDataResponse = Dependencies.localDataCleaner.clearLocalDataIfNeeded()) {
                is RemoteError -> {
                    return cleanDataResponse
                }
                else -> {
                    // The result of runSyncWithRetry is returned unchanged, success or error.
                    return withContext(Dispatchers.IO) {
                        runSyncWithRetry(false) { RemoteUserFetch(userId).request() }
                    }
                }
            }
        }
    }
}
