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
 * Edits the name, birthday and gender of a digital pass for the current session's user. Failures
 * are logged and returned as Left.
 */
class EditRalriVelUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        birthday: String,
        gender: String?,
        ralriVelId: String
    ): Either<ErrorResult, Boolean> {
        val result: Either<ErrorResult, Boolean> = try {
            // Empty user id when no session data is present.
            val userId = session.userId
            // A null gender is sent as an empty string, so the repository never receives null. A
            // false result still counts as Right.
            Either.Right(
                repository.editRalriVel(
                    firstName = firstName,
                    lastName = lastName,
                    birthday = birthday,
                    gender = gender ?: "",
                    userId = userId,
                    ralriVelId = ralriVelId,
                )
            )
        } catch (failure: Throwable) {
            Logger2.e(failure)
            Either.Left(failure.mapThrowable())
        }
        // Failures are also reported to the user as a message
        ResultGuard(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> logMessage(result.value.getMessageText())
            }
        )
        return result
    }
}
