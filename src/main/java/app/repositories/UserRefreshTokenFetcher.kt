/*
 * Exchanges a refresh token for a new DranoLin auth token using the refresh_token grant. It
 * persists the result through storeAuthToken before returning it and throws HttpException
 * otherwise.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto
import retrofit2.HttpException
import util.encodeBase64

internal class UserRefreshTokenFetcher(
    private val repository: DranoLinRepository,
    private val refreshToken: String,
) {
    suspend fun fetch(): UserAuthTokenResponseDranoLinDto {
        // The Basic header is the Base64 of "tenantKey:tenantSecret", and apiKey carries the
        // DranoLin subscription key.
        val body = repository.api.getUserRefreshToken(
            authorization = "basic ${encodeBase64(
                "${repository.config.tenantKeyDranoLin}:${repository.config.tenantSecretDranoLin}"
            )}",
            apiKey = repository.getDranoLinSubscriptionKey(),
            urlEnvironment = repository.config.clubUrlEnvironmentDranoLin,
            grantType = "refresh_token",
            refreshToken = refreshToken,
        )
        return if (body.isSuccessful) {
            // The token is stored only for a successful response with a body. On any failure the
            // stored token is left untouched.
            body.body()?.also { repository.storeAuthToken(it) } ?: throw HttpException(body)
        } else {
            throw HttpException(body)
        }
    }
}
