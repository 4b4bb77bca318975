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
 * Updates a digital pass's personal data for the current session's user. The twelve fields go in
 * the request body's order, passed through unchanged and unchecked.
 */
class EditRalriVelPersonalDataUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        ralriVelId: String,
        personalData: List<String>
    ): Either<ErrorResult, Boolean> {
        val result: Either<ErrorResult, Boolean> = try {
            // Without session data, the update is still attempted with an empty token.
            val token = session.sessionData?.accessToken ?: ""
            // The Boolean comes straight from the repository. A thrown error becomes Left, but
            // false stays a Right.
            Either.Right(
                repository.editRalriVelPersonalData(
                    accessToken = token,
                    ralriVelId = ralriVelId,
                    personalData = personalData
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
        // Callers get the result unchanged after any message is shown.
        return result
    }
}
