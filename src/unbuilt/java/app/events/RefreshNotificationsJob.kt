/*
 * Rebuilds the notification list in place. It puts the permission entry first, with its enabled
 * flag showing whether notifications are currently enabled for the context, and then adds the
 * initial items.
 */
package app.events

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.notifications.NotificationItem
import app.notifications.NotificationVisibility
import app.push.NotificationHelper

fun refreshNotifications(
    notifications: SnapshotStateList<NotificationItem>,
    viewModel: NotificationsViewModel,
    permissionHelper: NotificationHelper,
    context: Context,
    title: String,
    message: String,
    initialItems: List<NotificationItem>
) {
    // Clearing first means that repeated calls never leave stale items or a second permission
    // entry from an earlier call.
    notifications.clear()
    notifications.add(
        NotificationItem(
            id = viewModel.permissionItemId,
            imageUrl = "",
            title = title,
            subtitle = message,
            visibility = NotificationVisibility.VISIBLE,
            enabled = permissionHelper.isNotificationsEnabled(context),
            permission = true
        )
    )
    notifications.addAll(initialItems)
}
