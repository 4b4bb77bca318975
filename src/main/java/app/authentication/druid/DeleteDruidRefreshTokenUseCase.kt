/*
 * Deletes the session's Druid refresh token through the profile repository and returns the IdDto
 * it yields as Right. Any thrown error is logged and mapped by DspErrorMapper into Left; unlike
 * the other use cases here, no message text is passed to logMessage.
 */
package app.authentication.druid

import app.authentication.login.LoginManager
import app.errors.DspErrorMapper
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import com.weldaria.maker.repositories.remote.dto.profile.fanme.IdDto
import either.Either
import app.session.Session
import util.log.Logger2

class DeleteDruidRefreshTokenUseCase constructor(
        loginManager: LoginManager, val session: Session,
    private val repository: ProfileRepository,
) {
    suspend operator fun invoke(): Either<ErrorResult, IdDto> {
        return try {
            val result =
                repository.deleteDruidRefreshToken(refreshToken = session.sessionData?.refreshToken ?: "")
            Either.Right(result)
        } catch (t: Throwable) {
            Logger2.error(t)
            val errorResult = DspErrorMapper.toErrorState(t)
            Either.Left(errorResult)
        }

    }
}
