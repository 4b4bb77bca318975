/*
 * Fetches one user's notification flags for a category as a key-to-Boolean map, returning Either
 * instead of throwing. GetNotificationsForUserUseCase creates one instance per call, and this
 * class reads the repository through it.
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

class GetNotificationsForUserCoroutine(
    private val useCase: GetNotificationsForUserUseCase,
    private val userId: String,
    private val category: String
) {

    suspend operator fun invoke(): Either<ErrorResult, Map<String, Boolean>> =
        try {
            Right(useCase.dataSource.getNotificationsForUser(userId, category))
        } catch (e: Throwable) {
            Logger2.error(e)
            // A failure is logged twice: the raw throwable here, then the mapped message text in
            // the also block below.
            Left(mapThrowable(e))
        }.also { result ->
            when (result) {
                is Right -> result.value
                is Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }

}
