/*
 * Carries the saved state of the service's sendNotificationFirebase suspend call between
 * suspension points. The fields keep its intermediate values, and label marks the resume point.
 * Each resume stores the outcome in result, flags label and re-enters that function with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.weldaria.maker.core.data.firebasemessaging.CustomFirebaseMessagingService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.l0_2

class SendNotificationContinuation(
    val service: CustomFirebaseMessagingService,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var channelId: String? = null
    var context: Context? = null
    var channelRef: l0_2? = null
    var imageRef: l0_2? = null
    var intent: Intent? = null
    var messageRef: l0_2? = null
    var pendingIntent: PendingIntent? = null
    /**
     * The low bits pick where execution resumes; invokeSuspend ORs in Int.MIN_VALUE, which makes
     * the value negative.
     */
    var label = 0
    var result: Any? = null
    var titleRef: l0_2? = null

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // Flag the continuation as resumed so the state machine reuses it
        this.label = Int.MIN_VALUE or this.label
        return CustomFirebaseMessagingService.sendNotificationFirebase(service, null, null, this)
    }
}
