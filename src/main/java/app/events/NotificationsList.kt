/*
 * Draws each visible item of a caller-owned snapshot list as a name, an optional description and a
 * switch, and sends each switch change either to the helper's dialog or back into that same list.
 * Putting a new item at an index records the choice and recomposes this view.
 */
package app.events

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.notifications.model.NotificationItem
import app.notifications.model.NotificationVisibility
import app.push.NotificationHelper
import app.theme.ThemeAccessors

/**
 * The topics the user can subscribe to, each with its push switch. The permission row's switch
 * asks to enable the system notifications (the helper's dialog) while they are off; every other
 * switch changes the item in [currentList], which is what the screen saves.
 */
@Composable
fun NotificationsList(
    modifier: Modifier,
    permissionsGranted: Boolean,
    showSkip: Boolean,
    viewModel: NotificationsViewModel,
    onBack: () -> Unit,
    navigateToMainScreen: () -> Unit,
    marketingCloud: NotificationHelper,
    currentList: SnapshotStateList<NotificationItem>,
) {
    val context = LocalContext.current
    Column(modifier = modifier) {
        // The index counts hidden items too, so the write at that index lands on the item shown
        // even when earlier ones are skipped; a hidden item gets neither a row nor a divider.
        currentList.forEachIndexed { index, item ->
            if (item.visibility != NotificationVisibility.VISIBLE) return@forEachIndexed
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = ThemeAccessors.spacings.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the text whatever width the switch leaves, so long names wrap
                // instead of pushing the switch out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = item.name, style = ThemeAccessors.typography.title40, color = ThemeAccessors.colors.text.primary)
                    if (item.description.isNotEmpty()) {
                        Text(text = item.description, style = ThemeAccessors.typography.body10, color = ThemeAccessors.colors.text.secondary)
                    }
                }
                // Enabled when the item is the permission row or system notifications are on, so
                // the permission row stays tappable while they are off and can open the dialog.
                Switch(
                    checked = item.push,
                    enabled = item.permission || item.systemEnabled,
                    onCheckedChange = { checked ->
                        if (item.permission && !item.systemEnabled) {
                            // The tapped value is not stored here, so the switch keeps showing
                            // item.push until the list changes.
                            marketingCloud.showEnableNotificationsDialog(context, viewModel)
                        } else {
                            // The copy starts from the item of this composition and only push
                            // differs.
                            currentList[index] = item.copy(push = checked)
                        }
                    },
                )
            }
            // Follows every visible row, the last one included.
            Divider(color = ThemeAccessors.colors.divider)
        }
    }
}
