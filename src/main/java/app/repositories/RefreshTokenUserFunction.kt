package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.request.RefreshTokenUserRequestDto
import retrofit2.HttpException

/**
 * Refresh token via MS-DSP-API.
 * Os tokens recebidos sao guardados pelo repositorio antes de serem retornados.
 */
class RefreshTokenUserFunction(
    private val repository: ProfileRepository,
    private val refreshToken: String,
) {
    
    suspend operator fun invoke(): TokenUserDto {
        // Sends the tenant key with the refresh token given at construction.
        val response = repository.dspApi.getRefreshTokenUser(
            repository.tenantKey(),
            RefreshTokenUserRequestDto(refreshToken = refreshToken),
        )
        if (response.isSuccessful && response.body() != null) {
            val tokenUser = response.body()!!
            // Tokens are stored before they are returned; a failed or empty response throws
            // without storing anything.
            repository.storeTokens(tokenUser)
            return tokenUser
        }
        throw HttpException(response)
    }
}
