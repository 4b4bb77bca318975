package app.notifications.usecase

import app.repositories.NotificationsRepository

/**
 * Holds the repository; the matching Coroutine class makes the call.
 */
class PostAssociateGuestFanUseCase(
    val dataSource: NotificationsRepository
) {
    suspend operator fun invoke(userId: String, guestId: String) =
        PostAssociateGuestFanCoroutine(this, userId, guestId)()
}
