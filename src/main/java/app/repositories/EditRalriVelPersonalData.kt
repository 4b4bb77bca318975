/*
 * Sends twelve personal-data strings for one pass to the profile settings API and reports success.
 * The constructor holds every value. run builds the URL from the repository's base path and the
 * pass id, puts the parts in a DTO in constructor order, and sends it with the access token and
 * subscription key.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelPersonalDataDto
import org.json.JSONObject

class EditRalriVelPersonalData(
    private val personalDataPart1: String,
    private val personalDataPart2: String,
    private val personalDataPart3: String,
    private val personalDataPart4: String,
    private val personalDataPart5: String,
    private val personalDataPart6: String,
    private val personalDataPart7: String,
    private val personalDataPart8: String,
    private val personalDataPart9: String,
    private val personalDataPart10: String,
    private val personalDataPart11: String,
    private val personalDataPart12: String,
    private val repository: ProfileRepository,
    private val ralriVelId: String,
    private val accessToken : String
) {

    suspend fun run(): Boolean {
        val url = "${repository.basePath()}digital-passes/$ralriVelId/personal-data"
        // The arguments are positional, so their order must match the DTO's parameter order.
        val bodyDto = RalriVelPersonalDataDto(
            personalDataPart1,
            personalDataPart2,
            personalDataPart3,
            personalDataPart4,
            personalDataPart5,
            personalDataPart6,
            personalDataPart7,
            personalDataPart8,
            personalDataPart9,
            personalDataPart10,
            personalDataPart11,
            personalDataPart12,
            )
        val status = repository.settingsApi.editRalriVelPersonalData(url,accessToken,repository.subscriptionKey(),bodyDto).run {
            if (this.isSuccessful) {
                // run can only return true, because every unsuccessful response throws.
                this.isSuccessful
            } else {
                val errorText = errorBody()?.string() ?: ""
                throw Exception(
                    if (errorText.isNotEmpty()) {
                        // This error body needs a lower-case "message" key. A body that is not
                        // JSON or lacks the key makes the parsing throw instead.
                        JSONObject(errorText).getString("message")
                    } else {
                        ""
                    }
                )
            }
        }
        return status
    }
}
