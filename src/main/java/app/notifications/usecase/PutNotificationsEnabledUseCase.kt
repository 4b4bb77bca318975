package app.notifications.usecase

import app.repositories.NotificationsRepository

/**
 * Holds the repository; the matching Coroutine class makes the call.
 */
class PutNotificationsEnabledUseCase(
    val dataSource: NotificationsRepository
) {
    suspend operator fun invoke(userId: String, channel: String, enabled: Boolean) =
        PutNotificationsEnabledCoroutine(this, userId, channel, enabled)()
}
