/*
 * Fetches a download link for one RalriVel item. The session token and the given id go to the
 * repository, and only the url of its reply is put into a RalriVelDownloadResponse on the Right
 * side. Throwables are logged and mapped into a Left ErrorResult. Either side passes through
 * ResultGuard.check before the result is returned.
 */
package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import ralrivel.model.RalriVelDownloadResponse
import either.Either
import either.ResultGuard
import app.session.Session
import util.log.Logger2

class DownloadRalriVelUseCase(
    private val session: Session,
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(
        mediaId: String,
    ): Either<ErrorResult, RalriVelDownloadResponse> {
        val result: Either<ErrorResult, RalriVelDownloadResponse> = try {
            // Empty token when there is no session data.
            val token = session.sessionData?.accessToken ?: ""
            val data = repository.downloadRalriVel(
                accessToken = token,
                ralriVelId = mediaId
            )
            // A null url becomes an empty string, so a Right result can still carry no usable
            // link.
            Either.Right(
                RalriVelDownloadResponse(
                    url = data.url ?: ""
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
