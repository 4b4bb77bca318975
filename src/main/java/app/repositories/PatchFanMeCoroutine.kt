/*
 * Holds the editable profile fields and sends them in one FanMeRequestDto as a patch for userId,
 * through the ProfileRepository's dspApi and its tenantKey().
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.request.FanMeRequestDto
import retrofit2.HttpException

class PatchFanMeCoroutine(
    val firstName: String,
    val lastName: String,
    val nickname: String,
    val phone: String,
    val marketingOptIn: Boolean,
    private val repository: ProfileRepository,
    private val userId: String,
) {
    @kotlin.Throws(HttpException::class)
    suspend fun patch(): Any {
        val response = repository.dspApi.patchFanMe(
            repository.tenantKey(),
            userId,
            FanMeRequestDto(
                firstName = firstName,
                lastName = lastName,
                nickname = nickname,
                phone = phone,
                marketingOptIn = marketingOptIn,
            )
        )
        return if (response.isSuccessful && response.body() != null) {
            response.body() as Any
        } else {
            throw HttpException(response)
        }
    }
}
