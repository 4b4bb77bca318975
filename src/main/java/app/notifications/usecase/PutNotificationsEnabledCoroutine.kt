/*
 * Turns one notification channel on or off for a user through the repository, returning
 * Right(Unit) on success and a Left ErrorResult otherwise. PutNotificationsEnabledUseCase builds
 * and runs one instance per call with the user, channel and flag.
 */
package app.notifications.usecase

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class PutNotificationsEnabledCoroutine(
    private val useCase: PutNotificationsEnabledUseCase,
    private val userId: String,
    private val channel: String,
    private val enabled: Boolean
) {

    suspend operator fun invoke(): Either<ErrorResult, Unit> =
        try {
            Right(useCase.dataSource.putNotificationsEnabled(userId, channel, enabled))
        } catch (e: Throwable) {
            Logger2.error(e)
            // Logger2 records the raw error, and the also block then logs the mapped message text.
            Left(mapThrowable(e))
        }.also { result ->
            when (result) {
                is Right -> result.value
                is Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }

}
