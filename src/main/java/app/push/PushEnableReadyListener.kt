/*
 * Turns push messaging on once the push module is ready and reports true through the optional
 * callback. When push was already on, the callback fires only if isSilent is false, so a silent
 * call stays quiet.
 */
package app.push

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

internal class PushEnableReadyListener(
    private val callback: ((Boolean) -> Unit)?,
    private val isSilent: Boolean
) : PushModuleReadyListener {
    override fun ready(it: PushModuleInterface) {
        if (!it.pushMessageManager.isPushEnabled) {
            it.pushMessageManager.enablePush()
            callback?.invoke(true)
        } else {
            if (!isSilent) {
                callback?.invoke(true)
            }
        }
    }
}
