/*
 * Deletes one RalriVel item by id. The session's access token and the given media id go to the
 * repository, and its return becomes Either.Right. Any throwable is logged and mapped into a Left
 * ErrorResult. Either outcome then passes through ResultGuard.check before the unchanged result is
 * returned.
 */
package app.ralrivel

import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.ResultGuard
import app.navigation.logMessage
import app.session.Session
import util.log.Logger2

class DeleteRalriVelUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        mediaId: String,
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // Missing session data gives an empty token, not an early failure.
            val token = session.sessionData?.accessToken ?: ""
            // The repository's return is passed on as it is, typed only as Any, and the caller's
            // mediaId is sent as ralriVelId.
            Either.Right(
                repository.deleteRalriVel(
                    accessToken = token,
                    ralriVelId = mediaId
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
