/*
 * Exposes a NotificationPermissionHandler as a (Boolean) -> Unit, calling it with every granted
 * value received.
 */
package app.push

import app.ui.NotificationPermissionHandler

internal class BooleanCallbackForwarder(
    private val callback: NotificationPermissionHandler
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
