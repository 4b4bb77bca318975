/*
 * Fetches a prospect's consents by user id and maps them to a ConsentUpdate, returning any failure
 * to the caller as an ErrorResult instead of throwing.
 */
package app.authentication.druid

import app.onboarding.model.ConsentUpdate
import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import data.mapper.toConsentsInfo
import either.Either
import either.exhaustive
import either.fold
import timber.log.Timber

class GetProspectConsentsUseCase(private val repository: ConsentsRepository) {

    suspend operator fun invoke(
        userId: String
    ): Either<ErrorResult, ConsentUpdate> {
        val result: Either<ErrorResult, ConsentUpdate> = try {
            val consentsDto = repository.getProspectConsents(userId)
            Either.Right(consentsDto.toConsentsInfo())
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }
        // Only the Left branch does work here, logging the error's message text; the value of the
        // fold is dropped.
        result.fold(
            { err -> err.getMessageText().logMessage() },
            { consentsInfo -> consentsInfo }
        ).exhaustive
        return result
    }
}
