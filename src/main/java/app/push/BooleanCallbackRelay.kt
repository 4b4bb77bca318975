/*
 * Presents a NotificationPermissionHandler as a (Boolean) -> Unit that relays each granted flag to
 * it unchanged.
 */
package app.push

import app.ui.NotificationPermissionHandler

internal class BooleanCallbackRelay(
    private val callback: NotificationPermissionHandler
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
