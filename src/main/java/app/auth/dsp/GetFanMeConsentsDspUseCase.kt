/*
 * Reads a user's saved consents from ConsentsRepository and maps the response with toConsentsInfo
 * into a ConsentUpdate, unfiltered, in the caller's coroutine context because no dispatcher is
 * switched. Any Throwable from the fetch or the mapping is logged, turned into an ErrorResult by
 * DspErrorMapperAlt and returned as Left after its message text is logged.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import data.mapper.toConsentsInfo
import app.navigation.logMessage
import app.onboarding.model.ConsentUpdate
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import timber.log.Timber

class GetFanMeConsentsDspUseCase(private val repository: ConsentsRepository) {
    suspend operator fun invoke(userId: String
    ): Either<ErrorResult, ConsentUpdate> {
        val outcome: Either<ErrorResult, ConsentUpdate> = try {
            val response = repository.getFanMeConsents(userId)
            val result = response.toConsentsInfo()
            Either.Right(result)

        } catch (e: Throwable) {
            Timber.e(e)
            val error = DspErrorMapperAlt.toErrorState(e)
            Either.Left(error)
        }
        // Log the message of a failed result; a successful one passes through unchanged
        ResultGuard.exhaustive(
            when (outcome) {
                is Either.Right -> outcome.value
                is Either.Left -> outcome.value.getMessageText().logMessage()
            }
        )
        return outcome
    }
}
