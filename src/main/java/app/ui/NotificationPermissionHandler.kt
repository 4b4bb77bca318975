package app.ui

import app.push.PushDisableSdkListener
import app.push.PushEnableSdkListener
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Takes the answer to the notification permission request: granted turns Marketing Cloud push on,
 * denied turns it off; onPushChanged then gets the new push state (not when it was already so and
 * silent is set).
 */
class NotificationPermissionHandler(
    private val onPushChanged: ((Boolean) -> Unit)?,
    private val silent: Boolean = false,
) {
    operator fun invoke(granted: Boolean) {
        SFMCSdk.requestSdk(
            if (granted) PushEnableSdkListener(onPushChanged, silent)
            else PushDisableSdkListener(onPushChanged, silent)
        )
    }
}
