package app.auth.dsp

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import kotlinx.coroutines.withContext
import util.log.Logger2
import mapper.DtoMappers
import app.onboarding.model.SessionData
import ms.f2_2
import ms.y0_2
import navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.GetTokenUserCoroutine
import repositories.ProfileRepository
import repositories.getMessageText

/**
 * Fetches the token's user and maps it to SessionData. Any Throwable is logged, mapped by
 * DspErrorMapperAlt and returned as Left, never rethrown.
 */
class GetTokenUserDspUseCase(
    private val remoteApi: ProfileRepository
) {
    suspend operator fun invoke(accessToken: String): Either<ErrorResult, SessionData?> {
        val result: Either<ErrorResult, SessionData?> = try {
            val userDto: TokenUserDto? =
                withContext(y0_2.c + f2_2.d, GetTokenUserCoroutine(remoteApi, accessToken, null))
            // A null DTO still counts as success, giving Right(null), so callers must tell a
            // missing user apart from an error.
            val sessionData = userDto?.let { DtoMappers.toSessionData(it) }
            Either.Right(sessionData)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> logMessage(getMessageText(result.value))
        }.exhaustive
        return result
    }
}
