/*
 * Fetches one ticket's detail for the current session and returns it as an Either: a TicketDetail
 * in Right, or an ErrorResult in Left. The session's access token is read, the repository call
 * runs on the IO dispatcher, and the raw response is converted before wrapping.
 */
package app.ralrivel

import util.log.Logger2
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import ralrivel.model.TicketDetail
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTicketUseCase(
    val session: Session,
    val repository: ProfileRepository
) {
    suspend operator fun invoke(ticketId: String, ticketKey: String): Either<ErrorResult, TicketDetail> {
        val result: Either<ErrorResult, TicketDetail> = try {
            val token = session.sessionData?.accessToken ?: ""
            val response = withContext(Dispatchers.IO) {
                repository.getTicketCoroutine(token, ticketId, ticketKey)
            }
            // The ticketId passed in, not one read from the response, is handed to
            // ticketDetailFromDto along with the response.
            Either.Right(ticketDetailFromDto(ticketId, response))
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // The Right branch only evaluates its value; only a Left has its message text logged, and
        // result is returned unchanged either way.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
