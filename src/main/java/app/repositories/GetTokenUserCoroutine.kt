/*
 * Fetches the token user for the given token from the repository's dspApi, sending the tenant key
 * with it. On success it stores the returned tokens through the repository and returns the user.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.request.TokenUserRequestDto
import retrofit2.HttpException

class GetTokenUserCoroutine(val repository: ProfileRepository, val token: String) {

    var tokenUser: TokenUserDto? = null


    suspend fun invoke(): TokenUserDto? {
            val response =
                repository.dspApi.getTokenUser(repository.tenantKey(), TokenUserRequestDto(token))
        if (response.isSuccessful) {
            // The result is also kept in the tokenUser field, so it can still be read after invoke
            // returns.
            tokenUser = response.body() as TokenUserDto?
            tokenUser?.let {
                repository.storeTokens(it)
                return it
            }
        }
        // Both an error status and a successful response with no body end here, so the method
        // returns a user or throws.
        throw HttpException(response)
    }
}
