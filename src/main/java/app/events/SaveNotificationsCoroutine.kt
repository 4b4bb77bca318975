/*
 * Posts the topic choices from the settings list for the current profile and device, then stores
 * the result in the view model's save state. It reads the user id, an optional display name and
 * the stored push token. It turns the list into a map from id to push without the general item and
 * sends it on the IO dispatcher. loadingState is true while this runs.
 */
package app.events

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.events.NotificationsViewModel.UiLoadingState
import app.events.NotificationsViewModel.UiSaveNotificationsState
import app.notifications.model.NotificationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveNotificationsCoroutine(
    private val notificationsViewModel: NotificationsViewModel,
    private val list: SnapshotStateList<NotificationItem>,
) {
    suspend operator fun invoke() {

        // Save notification preferences
        notificationsViewModel.loadingState.value = UiLoadingState(loading = true)

        // The fan's uuid, else the guest's; null when there is neither.
        val profileId = notificationsViewModel.getUserIDUseCase()
        // The display name is only fetched for a signed-in fan
        val displayName = notificationsViewModel.session.user?.uuid
            ?.takeIf { it.isNotEmpty() }
            ?.let { notificationsViewModel.loginManager.currentFlow().getDisplayName() }
        // A missing token is sent as an empty string, like a missing id or name.
        val fcmToken = notificationsViewModel.dataStorePreferences.getString("fcm_token")
        // Example: items general/true, goals/false and news/true give {"goals" to false, "news" to
        // true}. If two items share an id, the later one wins.
        val notifications = list.filter { it.id != notificationsViewModel.generalKey }
            .associate { it.id to it.push }

        val result =
            withContext(Dispatchers.IO) {
                notificationsViewModel.postNotificationsForUserUseCase(
                    profileId.orEmpty(),
                    displayName.orEmpty(),
                    fcmToken.orEmpty(),
                    notifications,
                )
            }
        // The result is stored as it came back, error or success, before loading is lowered.
        notificationsViewModel.saveNotificationsState.value =
            UiSaveNotificationsState(save = result)
        notificationsViewModel.loadingState.value = UiLoadingState(loading = false)
    }
}
