package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import org.json.JSONObject

class EditRalriVelAction(
    private val name: String,
    private val documentNumber: String,
    private val number: String,
    private val pin: String,
    private val repository: ProfileRepository,
    private val pathSuffix: String,
    private val token: String ) {

    suspend operator fun invoke(): Boolean {

        // The first constructor argument is left null; only name, document, member number and PIN
        // are filled in.
        val bodyDto = RalriVelDto(
            null,
            name = name,
            surname = null,
            documentNumber = documentNumber,
            birthDate = null,
            number = number,
            pin = pin
        )

        val dto = repository.settingsApi.editRalriVel(
            path = repository.basePath() + pathSuffix,
            token = token,
            subscriptionKey = repository.subscriptionKey(),
            body = bodyDto
        )
        // Success always returns true. Failure never returns false; it throws with the server's
        // "message", or with an empty message when the error body is empty.
        return if (dto.isSuccessful) {
            dto.isSuccessful
        } else {
            var errorMessage = ""
            // The error body is expected to be JSON carrying a "message" field
            val jsonStr = dto.errorBody()?.string() ?: ""
            if (jsonStr.isNotEmpty()) {
                errorMessage = JSONObject(jsonStr).getString("message")
            }
            throw Exception(errorMessage)
        }
    }
}
