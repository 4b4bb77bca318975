/*
 * Exchanges the held refresh token for new tokens through the profile repository's remote API,
 * stores them and returns them; a failed call or missing body throws HttpException.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.request.RefreshTokenUserRequestDto
import retrofit2.HttpException

class RefreshTokenDruidUserAction(
  private val repository: ProfileRepository,
  private val refreshToken: String
) {

  // region [Public Methods]

  suspend operator fun invoke(): TokenUserDto {
    val response =
      repository.dspApi.getRefreshTokenDruid(
        repository.tenantKey(),
        RefreshTokenUserRequestDto(refreshToken = refreshToken)
      )

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!
      // Tokens are stored only on success and before returning, so a throw stores nothing.
      repository.storeTokens(data)
      return data
    } else throw HttpException(response)
  }

  // endregion [Public Methods]
}
