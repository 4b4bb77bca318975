/*
 * Turns push messaging off once the push module is ready and reports false through the optional
 * callback. When push was already off, the callback fires only if isSilent is false, so silent
 * calls report nothing.
 */
package app.push

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

internal class PushDisableReadyListener(
    private val callback: ((Boolean) -> Unit)?,
    private val isSilent: Boolean
) : PushModuleReadyListener {
    override fun ready(it: PushModuleInterface) {
        if (it.pushMessageManager.isPushEnabled) {
            it.pushMessageManager.disablePush()
            callback?.invoke(false)
        } else {
            if (!isSilent) {
                callback?.invoke(false)
            }
        }
    }
}
