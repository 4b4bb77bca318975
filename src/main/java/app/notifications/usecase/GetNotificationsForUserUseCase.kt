package app.notifications.usecase

import app.repositories.NotificationsRepository

/**
 * Holds the repository; the matching Coroutine class makes the call.
 */
class GetNotificationsForUserUseCase(
    val dataSource: NotificationsRepository
) {
    suspend operator fun invoke(userId: String, category: String) =
        GetNotificationsForUserCoroutine(this, userId, category)()
}
