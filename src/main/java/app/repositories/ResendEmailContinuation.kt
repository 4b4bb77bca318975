/*
 * Asks the settings API to resend an email for the given uuid, on the profile path under
 * basePath(). It returns the body or throws an HttpException.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.ResendVerificationEmailResponseDto
import retrofit2.HttpException

suspend fun ProfileRepository.resendEmailContinuation(
    profileUrl: String,
    bearerToken: String,
    uuid: String
): ResendVerificationEmailResponseDto {
    val response = settingsApi.resendEmail(
        subscriptionKey = subscriptionKey(),
        profileUrl = basePath().plus(profileUrl),
        bearerToken = bearerToken,
        uuid = uuid
    )

    // Both non-success codes and empty success bodies reach the throw.
    if (response.isSuccessful) response.body()?.let { return it }
    throw HttpException(response)
}
