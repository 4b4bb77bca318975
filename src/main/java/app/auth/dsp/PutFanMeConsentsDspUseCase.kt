/*
 * Sends the lists of accepted and declined terms for a user to the consents repository and reports
 * success as Right(Unit). The request runs on the IO dispatcher under NonCancellable. Any
 * throwable is logged, mapped to an ErrorResult, and its message text is logged before returning.
 */
package app.auth.dsp

import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import kotlinx.coroutines.withContext
import util.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import app.navigation.logMessage
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText

class PutFanMeConsentsDspUseCase(
    private val remoteApi: ConsentsRepository
) {
    suspend operator fun invoke(
        userId: String,
        tcAccepted: List<String>,
        tcDeclined: List<String>
    ): Either<ErrorResult, Unit> {
        val result: Either<ErrorResult, Unit> = try {
            withContext(Dispatchers.IO + NonCancellable) {
                // The argument order differs from invoke: both lists come first and userId comes
                // last.
                remoteApi.putFanMeConsents(tcAccepted, tcDeclined, userId)
            }
            Either.Right(Unit)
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
