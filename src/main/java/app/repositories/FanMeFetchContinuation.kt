/*
 * Fetches the fan profile with the tenant key and the given token. On success it stores the
 * profile through saveFanMe and returns it.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import retrofit2.HttpException

internal suspend fun ProfileRepository.fetchFanMe(
    token: String,
): FanMeUserDto {
    val response = dspApi.getFanMe(
        tenantKey(),
        token,
    )
    val body = response.body()
    // A successful response with a null body also throws.
    if (response.isSuccessful && body != null) {
        saveFanMe(body)
        return body
    } else {
        throw HttpException(response)
    }
}
