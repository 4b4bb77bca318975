/*
 * Calls the settings API's deleteRalriVel with basePath() prefixed to the profile URL and returns
 * the parsed body.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.DeleteRalriVelResponseDto
import retrofit2.HttpException

suspend fun ProfileRepository.deleteRalriVelContinuation(
    profileUrl: String,
    bearerToken: String,
): DeleteRalriVelResponseDto {
    val response = settingsApi.deleteRalriVel(subscriptionKey = subscriptionKey(), profileUrl = basePath().plus(profileUrl), bearerToken = bearerToken)
    // A successful response whose body is null also falls through to the HttpException below.
    if (response.isSuccessful) response.body()?.let { return it }
    throw HttpException(response)
}
