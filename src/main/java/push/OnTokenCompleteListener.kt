/*
 * Reacts to a token task completing. On success it saves the token it was built with in private
 * shared preferences. It then asks the marketing SDK for its push module, handing over the task so
 * that the task's own result becomes the push token.
 */
package push

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.weldaria.maker.core.data.firebasemessaging.CustomFirebaseMessagingService
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

class OnTokenCompleteListener(
    val service: CustomFirebaseMessagingService,
    val token: String,
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A failed task stops here, so neither preferences nor the SDK are touched.
        if (!task.isSuccessful) {
            return
        }
        service.getSharedPreferences("MAKDataStorePreferences", Context.MODE_PRIVATE)
            .edit()
            .putString("fcm_token", token)
            .apply()
        // Hand the token to the push module once the SDK is ready
        SFMCSdk.requestSdk { sdk ->
            sdk.mp(PushTokenReadyListener(task))
        }
    }
}
