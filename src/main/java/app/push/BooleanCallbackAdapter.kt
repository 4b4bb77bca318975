/*
 * Wraps a NotificationPermissionHandler as a plain (Boolean) -> Unit, passing each granted flag
 * through unchanged.
 */
package app.push

import app.ui.NotificationPermissionHandler

internal class BooleanCallbackAdapter(
    private val callback: NotificationPermissionHandler
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
