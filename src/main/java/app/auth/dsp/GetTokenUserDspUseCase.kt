/*
 * Fetches the user behind an access token and turns it into SessionData, wrapping the outcome in
 * Either instead of throwing. The request runs on the IO dispatcher. Any throwable is logged, then
 * mapped to an ErrorResult, and that result's message text is logged too before it is returned.
 */
package app.auth.dsp

import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import kotlinx.coroutines.withContext
import util.log.Logger2
import app.onboarding.model.SessionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.onboarding.mapping.toSessionData
import app.repositories.ProfileRepository
import app.repositories.getMessageText

class GetTokenUserDspUseCase(
    private val remoteApi: ProfileRepository
) {
    suspend operator fun invoke(accessToken: String): Either<ErrorResult, SessionData?> {
        val result: Either<ErrorResult, SessionData?> = try {
            val userDto: TokenUserDto? =
                withContext(Dispatchers.IO + NonCancellable) { remoteApi.getTokenUser(accessToken) }
            // A null DTO gives Right(null), so callers must handle a successful call that carries
            // no session data.
            val sessionData = userDto?.toSessionData()
            Either.Right(sessionData)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
