package data.mapper

import app.onboarding.model.SessionData
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto

/**
 * The DranoLin tokens as the app's session data (a token the provider left out is empty).
 */
object SessionDataMapper {
    fun map(dto: UserAuthTokenResponseDranoLinDto) = SessionData(
        accessToken = dto.accessToken.orEmpty(),
        refreshToken = dto.refreshToken.orEmpty(),
    )
}
