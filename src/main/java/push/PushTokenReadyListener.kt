/*
 * Once the push module is ready, sets the captured task's String result as its push token; the
 * task must already have succeeded.
 */
package push

import com.google.android.gms.tasks.Task
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class PushTokenReadyListener(
    val task: Task<*>,
) : PushModuleReadyListener {

    override fun ready(pmi: PushModuleInterface) {
        pmi.pushMessageManager.setPushToken(task.result as String)
    }
}
