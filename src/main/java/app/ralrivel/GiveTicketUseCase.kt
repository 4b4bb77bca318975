/*
 * Asks the repository to give a ticket, identified by ticketId and ticketSource, using the
 * session's access token, and reports the outcome as an Either. Success carries the repository's
 * response untyped as Any?. Any Throwable from the token lookup or the IO call is passed to
 * Logger2.e and mapped to an ErrorResult.
 */
package app.ralrivel

import util.log.Logger2
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GiveTicketUseCase(
    val session: Session,
    val repository: ProfileRepository
) {
    suspend operator fun invoke(ticketId: String, ticketSource: String): Either<ErrorResult, Any?> {
        val result: Either<ErrorResult, Any?> = try {
            val token = session.sessionData?.accessToken ?: ""
            val response = withContext(Dispatchers.IO) {
                repository.giveTicketCoroutine(token, ticketId, ticketSource)
            }
            Either.Right(response)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // exhaustive makes the compiler require both Either cases in this when.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
