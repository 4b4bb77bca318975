/*
 * Requests recovery of a ticket to a given email address with the session's access token. It
 * returns the repository's response as Any? in Right, or a mapped ErrorResult in Left.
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

class RecoverTicketUseCase(
    val session: Session,
    val repository: ProfileRepository
) {
    suspend operator fun invoke(ticketId: String, recoveryEmail: String): Either<ErrorResult, Any?> {
        val result: Either<ErrorResult, Any?> = try {
            // When the session has no data or no access token, the call still goes ahead with an
            // empty token instead of failing early.
            val token = session.sessionData?.accessToken ?: ""
            val response = withContext(Dispatchers.IO) {
                repository.recoverTicketAction(token, ticketId, recoveryEmail)
            }
            Either.Right(response)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
