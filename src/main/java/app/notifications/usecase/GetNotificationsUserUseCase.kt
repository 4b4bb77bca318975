/*
 * Only holds the repository that GetNotificationsUserCoroutine reads through dataSource; it
 * defines no invoke.
 */
package app.notifications.usecase

import app.repositories.NotificationsRepository

class GetNotificationsUserUseCase(
    val dataSource: NotificationsRepository
) {

}
