package app.analytics.sync

import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.delay

internal class SafeSyncRunner(private val delayMillis: Long) {
    suspend operator fun invoke() {
        delay(delayMillis)
        // Any failure, including a null cacheKey, is reported instead of thrown.
        try {
            StoryRefreshConfig.cacheKey!!.fetchUserActivity()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }
}
