/*
 * Exchanges a prospect token for session data on the IO dispatcher. The repository's DTO is mapped
 * to a SessionData that may be null. Any exception becomes an ErrorResult whose message is logged
 * before it is returned.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.onboarding.model.SessionData
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.onboarding.mapping.toSessionData
import either.Either
import either.exhaustive
import either.fold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetTokenProspectUserUseCase(private val druidRepository: ProfileRepository) {

    suspend operator fun invoke(
        prospectToken: String
    ): Either<ErrorResult, SessionData?> = withContext(Dispatchers.IO) {
        val result: Either<ErrorResult, SessionData?> = try {
            val tokenDruidUserDto = druidRepository.getTokenDruidUser(prospectToken)

            Either.Right(tokenDruidUserDto.toSessionData())
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }

        result.fold(
            { error -> error.getMessageText().logMessage() },
            { session -> session }
        ).exhaustive

        result
    }
}
