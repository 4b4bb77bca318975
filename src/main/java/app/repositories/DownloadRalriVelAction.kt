/*
 * Downloads a RalriVel record from the settings API at the repository base path plus the given
 * suffix, sending the access token and subscription key, and returns the parsed body. A successful
 * call with no body throws HttpException. A failed call throws a plain Exception carrying the
 * error JSON's message.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDownloadResponseDto
import org.json.JSONObject
import retrofit2.HttpException

class DownloadRalriVelAction(
    private val repository: ProfileRepository,
    private val pathSuffix: String,
    private val accessToken: String ) {

    suspend operator fun invoke(): RalriVelDownloadResponseDto {

        val dto = repository.settingsApi.downloadRalriVel(
            path = repository.basePath() + pathSuffix,
            token = accessToken,
            subscriptionKey = repository.subscriptionKey()
        )
        if (dto.isSuccessful) {
            if (dto.isSuccessful && dto.body() != null) {
                return dto.body()!!
            }
            // Reached when the call succeeded but returned no body.
            throw HttpException(dto)
        } else {
            var errorMessage = ""
            // The error body is expected to be JSON carrying a "message" field
            val jsonStr = dto.errorBody()?.string() ?: ""
            if (jsonStr.isNotEmpty()) {
                // org.json throws JSONException if the text is not JSON or has no message field,
                // and that exception escapes in place of the plain Exception.
                errorMessage = JSONObject(jsonStr).getString("message")
            }
            throw Exception(errorMessage)
        }
    }
}
