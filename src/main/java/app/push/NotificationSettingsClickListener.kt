/*
 * Handles the buttons of the enable-notifications dialog. The positive handler starts
 * SaveGoToSettingsCoroutine in the view model's scope and then opens the system notification
 * settings screen for this package; the cancel handler does nothing.
 */
package app.push

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.events.NotificationsViewModel
import app.events.SaveGoToSettingsCoroutine
import kotlinx.coroutines.launch

internal class NotificationSettingsClickListener(
    private val viewModel: NotificationsViewModel,
    private val helper: NotificationHelper,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The launch returns at once, so the settings screen opens while the coroutine may still
        // run; it is tied to viewModelScope, not to the dialog.
        viewModel.viewModelScope.launch {
            SaveGoToSettingsCoroutine(viewModel)()
        }
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // EXTRA_APP_PACKAGE selects which app's notification settings page the system shows.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}

internal class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Nothing to do; the dialog dismisses itself.
    }
}
