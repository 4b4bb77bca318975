package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelGeneralResponseDto
import org.json.JSONObject
import retrofit2.HttpException

internal class NewRalriVelAction(
    private val name: String,
    private val documentNumber: String,
    private val number: String,
    private val pin: String,
    private val repository: ProfileRepository,
    private val accessToken: String,
) {
    suspend operator fun invoke(): RalriVelGeneralResponseDto {
        // The pass goes to the digital passes of the settings service. The first RalriVelDto
        // field, the id, is always sent as null.
        repository.settingsApi.newRalriVel(
            repository.basePath() + "digital-passes",
            accessToken,
            RalriVelDto(
                null,
                name,
                surname = null,
                birthDate = null,
                documentNumber = documentNumber,
                number = number,
                pin = pin,
            )
        ).run {
            if (isSuccessful) {
                let { result ->
                    if (result.isSuccessful) body()?.let { return it }
                }
                // Reached when the response is 2xx but its body is null.
                throw HttpException(this)
            }
            // The error body is read as JSON and its "message" becomes the exception text
            var message = ""
            val bodyString = errorBody()?.string() ?: ""
            // An empty or missing error body gives an Exception with an empty message. A body that
            // is not JSON, or has no "message" key, makes JSONObject throw JSONException instead.
            if (bodyString.isNotEmpty()) {
                message = JSONObject(bodyString).getString("message")
            }
            throw Exception(message)
        }
    }
}
