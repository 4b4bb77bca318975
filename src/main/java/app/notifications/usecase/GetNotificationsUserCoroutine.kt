/*
 * Loads the notification list from the repository and sets each item's push and email flags from
 * the caller's settings, returning Either instead of throwing. The repository is reached through
 * the GetNotificationsUserUseCase passed in.
 */
package app.notifications.usecase

import app.image.size.toNotifications
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import app.notifications.model.NotificationItem
import util.log.Logger2

class GetNotificationsUserCoroutine(
    private val useCase: GetNotificationsUserUseCase,
    private val preferences: Map<String, Boolean?>,
    private val pushEnabled: Boolean,
    private val emailEnabled: Boolean
) {

    suspend operator fun invoke(): Either<ErrorResult, List<NotificationItem>>  = try {
        Right(useCase.dataSource.getNotifications().toNotifications().onEach {
            // A stored per-key preference overrides the default push setting
            it.push = preferences[it.id] ?: pushEnabled
            it.email = emailEnabled
        })
    } catch (e: Throwable) {
        Logger2.error(e)
        Left(mapThrowable(e))
    }.also { result ->
        when (result) {
            is Right -> result.value
            is Left -> result.value.getMessageText().logMessage()
        }.exhaustive
    }

}
