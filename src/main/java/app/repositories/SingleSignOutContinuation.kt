/*
 * Calls the sign-out API with a bearer auth header, the tenant key and the device token, and
 * throws when the response is unsuccessful.
 */
package app.repositories

import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun DranoLinRepository.singleSignOut(authToken: String, deviceToken: String,) {
    val response = api.singleSignOut(
        "bearer $authToken",
        tenantKey(),
        deviceToken
    )
    try {
        val body = response.body()
        if (!response.isSuccessful) {
            val responseBody = response.errorBody()?.string().orEmpty()
            val message = if (responseBody.isNotEmpty()) {
                JSONObject(responseBody).getString("Message")
            } else {
                ""
            }
            throw Exception(message)
        }
        if (body != null && !response.isSuccessful) {
            throw HttpException(response)
        }
    } catch (e: Exception) {
        // Every exception above, such as a missing Message field in the error JSON, is rethrown as
        // a plain Exception carrying the original's toString.
        throw Exception("$e")
    }
}
