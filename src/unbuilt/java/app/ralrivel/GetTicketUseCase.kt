package app.ralrivel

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
    /**
     * Without session data the ticket is still requested, with an empty token.
     */
    suspend operator fun invoke(ticketId: String, ticketKey: String): Either<ErrorResult, TicketDetail> {
        val result: Either<ErrorResult, TicketDetail> = try {
            val token = session.sessionData?.accessToken ?: ""
            val response = withContext(Dispatchers.IO) {
                repository.getTicketCoroutine(token, ticketId, ticketKey)
            }
            // Converting the response happens inside the try, so a failure there also becomes a
            // Left.
            Either.Right(com.google.android.gms.common.api.internal.a_2.z(response))
        } catch (e: Throwable) {
            zu.a_2.a.c(e)
            Either.Left(e.mapThrowable())
        }
        // Only failures are logged; the result is returned unchanged either way.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> logMessage(result.value.getMessageText())
        }.exhaustive
        return result
    }
}
