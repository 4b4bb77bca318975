/*
 * Loads a guest's consents by user id, which the repository receives as its username. The consents
 * are mapped to a ConsentUpdate, and the outcome is wrapped in Either.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.onboarding.model.ConsentUpdate
import data.mapper.toConsentsInfo
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetGuestConsentsDspUseCase(
    private val repository: ConsentsRepository
) {
    suspend fun getGuestConsents(
        userId: String
    ): Either<ErrorResult, ConsentUpdate> {
        val result = try {
            val dto = repository.getGuestConsents(username = userId)
            val entity = dto.toConsentsInfo()
            Either.Right(entity)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        // ResultGuard.check receives the mapped consents on success, or Unit after the error's
        // message text has been logged on failure. The same Either is returned in both cases.
        ResultGuard.check(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> {
                    result.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return result
    }
}
