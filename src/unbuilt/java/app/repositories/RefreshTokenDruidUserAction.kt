package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.request.RefreshTokenUserRequestDto

class RefreshTokenDruidUserAction(
  private val repository: ProfileRepository,
  private val refreshToken: String
) {

  // region [Public Methods]

  suspend operator fun invoke(): TokenUserDto {
    // The refresh token goes in the accessToken field.
    val response =
      repository.dspApi.getRefreshTokenDruid(
        authorization = repository.getAuthorization(),
        body = RefreshTokenUserRequestDto(accessToken = refreshToken)
      )

    if (response.a.c() && response.b != null) {
      val data = response.b!!
      // storeTokens runs before the return, so the repository holds the refreshed tokens even if
      // the caller ignores the result.
      repository.storeTokens(data)
      return data
    } else throw pu.i(response)
  }

  // endregion [Public Methods]
}
