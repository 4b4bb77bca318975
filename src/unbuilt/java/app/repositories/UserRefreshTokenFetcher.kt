package app.repositories

import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto
import retrofit2.HttpException
import util.encodeBase64

private class UserRefreshTokenFetcher(
    private val repository: DranoLinRepository,
    private val refreshToken: String,
) {
    suspend fun fetch(): UserAuthTokenResponseDranoLinDto {
        // The Basic header is the Base64 of "tenantKey:tenantSecret", and apiKey carries the
        // repository access token.
        val body = repository.api.getUserRefreshToken(
            authorization = "basic ${encodeBase64(
                "${repository.config.tenantKeyDranoLin}:${repository.config.tenantSecretDranoLin}"
            )}",
            apiKey = repository.accessToken,
            urlEnvironment = repository.config.clubUrlEnvironmentDranoLin,
            grantType = "refresh_token",
            refreshToken = refreshToken,
        )
        return if (body.isSuccessful) {
            // The new token is saved only when a body arrives, so a failure leaves the stored
            // token as it was.
            body.body()?.also { repository.saveFanToken(it) } ?: throw HttpException(body)
        } else {
            throw HttpException(body)
        }
    }
}
