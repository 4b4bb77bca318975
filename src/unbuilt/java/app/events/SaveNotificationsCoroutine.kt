package app.events

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.consents2.PostNotificationsForUserInvoker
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

        notificationsViewModel.getUserIDUseCase()

        // Uses primaryId unless it is null or blank, then falls back to secondaryId, which may
        // itself be null.
        val profileId = notificationsViewModel.session.profile?.primaryId?.takeIf { it.isNotBlank() }
            ?: notificationsViewModel.session.profile?.secondaryId
        // The display name is only fetched for a non-empty account id
        val displayName = notificationsViewModel.session.account?.id
            ?.takeIf { it.isNotEmpty() }
            ?.let { notificationsViewModel.loginManager.currentUser().getDisplayName() }
        val fcmToken = notificationsViewModel.dataStorePreferences.getString("fcm_token")
        // Drops the general entry and maps key to enabled. For example, general=true and
        // news=false give {news=false}. With a duplicate key, the last item wins.
        val notifications = list.filter { it.key != notificationsViewModel.generalKey }
            .associate { it.key to it.enabled }

        val result =
            withContext(Dispatchers.IO) {
                PostNotificationsForUserInvoker(
                    notificationsViewModel.postNotificationsForUserUseCase,
                    profileId,
                    displayName,
                    fcmToken,
                    notifications,
                )
            }
        // The save result is published before the loading flag is cleared.
        notificationsViewModel.saveNotificationsState.value =
            UiSaveNotificationsState(save = result)
        notificationsViewModel.loadingState.value = UiLoadingState(loading = false)
    }
}
