/*
 * Adapts a NotificationPermissionHandler to a (Boolean) -> Unit function that forwards the granted
 * flag unchanged.
 */
package app.push

import app.ui.NotificationPermissionHandler

internal class BooleanCallbackDelegate(
    private val callback: NotificationPermissionHandler
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
