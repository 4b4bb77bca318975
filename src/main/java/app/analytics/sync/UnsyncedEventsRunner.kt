package app.analytics.sync

import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * One run of the unsynced-events job: waits [delayMillis], then sends the unsynced story pages
 * and moments once there are at least the configured number of them.
 */
internal class UnsyncedEventsRunner(private val delayMillis: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        // Failures are reported instead of thrown, so the next run still happens.
        try {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                UnsyncedEventsSyncer.syncUnsyncedEvents(UnsyncedEventsSyncer.minUnsyncedCount, it)
            }
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }
}
