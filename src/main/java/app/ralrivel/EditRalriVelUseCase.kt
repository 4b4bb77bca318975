package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import app.session.Session
import util.log.Logger2

/**
 * Edits the name, document, member number and PIN of a digital pass for the current session's user. Failures
 * are logged and returned as Left.
 */
class EditRalriVelUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        ralriVelId: String,
        name: String,
        documentNumber: String,
        number: String,
        pin: String
    ): Either<ErrorResult, Boolean> {
        val result: Either<ErrorResult, Boolean> = try {
            // Empty token when no session data is present.
            val token = session.sessionData?.accessToken ?: ""
            // A false result still counts as Right.
            Either.Right(
                repository.editRalriVel(
                    accessToken = token,
                    ralriVelId = ralriVelId,
                    name = name,
                    documentNumber = documentNumber,
                    number = number,
                    pin = pin,
                )
            )
        } catch (failure: Throwable) {
            Logger2.e(failure)
            Either.Left(mapThrowable(failure))
        }
        // Failures are also reported to the user as a message
        ResultGuard.check(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }
        )
        return result
    }
}
