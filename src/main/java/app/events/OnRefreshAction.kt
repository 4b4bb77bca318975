/*
 * Runs the onEmpty fallback when the notification list is empty; otherwise it saves the list
 * through the view model.
 */
package app.events

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.notifications.model.NotificationItem
import kotlinx.coroutines.launch

class OnRefreshAction(
    private val notifications: SnapshotStateList<NotificationItem>,
    private val onEmpty: () -> Unit,
    private val viewModel: NotificationsViewModel
) : () -> Unit {

    override fun invoke() {
        if (notifications.isEmpty()) {
            onEmpty()
        } else {
            // The save is launched in viewModelScope, so it is cancelled once the view model is
            // cleared.
            viewModel.viewModelScope.launch {
                viewModel.saveNotifications(notifications)
            }
        }
    }

}
