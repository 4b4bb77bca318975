/*
 * After the given delay, calls fetchUserActivity on StoryRefreshConfig.cacheKey; any throwable,
 * including an unset key, goes to the SDK-wide catcher instead of propagating.
 */
package app.analytics.sync

import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SafeSyncRunner(private val delayMillis: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        try {
            StoryRefreshConfig.cacheKey!!.fetchUserActivity()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }
}
