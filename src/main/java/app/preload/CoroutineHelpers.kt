package app.preload

import app.util.BlazeHelpers
import com.google.gson.Gson
import com.ixsafen.blazesdk.BlazeSDK

/**
 * Reads the user and session saved by the last successful user registration.
 */
internal object CoroutineHelpers {

    /** The saved Blaze user id, or null. */
    fun currentUserId(): String? = read("shared_preferences_blaze_user_id")

    /** The saved session: the API key and the host's user id it was registered for. */
    fun currentSessionId(): String? = read("shared_preferences_session_id")

    /** The session value saved for [userId] under the current API key. */
    fun sessionFor(userId: String): String = "${BlazeSDK.apiKey}-$userId"

    private fun read(key: String): String? = try {
        Gson().fromJson(BlazeHelpers.prefs?.getString(key, ""), String::class.java)
    } catch (e: Throwable) {
        BlazeSDK.globalThrowableCatcher(e, null)
        null
    }
}
