/*
 * Asks for the email of a digital pass belonging to clientId to be resent, through
 * resendEmailContinuation with a relative path. It returns the untyped response in Right, or a
 * logged, mapped ErrorResult in Left.
 */
package app.ralrivel

import util.log.Logger2
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.resendEmailContinuation
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResendEmailBookTicketUseCase(
    val session: Session,
    val repository: ProfileRepository
) {
    suspend operator fun invoke(email: String, clientId: String): Either<ErrorResult, Any?> {
        val result: Either<ErrorResult, Any?> = try {
            val token = session.sessionData?.accessToken ?: ""
            val response = withContext(Dispatchers.IO) {
                // The path is built by plain interpolation, so clientId "42" gives
                // "digital-passes/42/resend-email". Arguments go as path, token, then email.
                repository.resendEmailContinuation("digital-passes/$clientId/resend-email", token, email)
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
