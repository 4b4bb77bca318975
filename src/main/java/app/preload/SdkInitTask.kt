/*
 * Waits for SDK init, then prepares and preloads; any throwable goes to the global catcher.
 */
package app.preload

import com.ixsafen.blazesdk.BlazeSDK

internal suspend fun SdkInitTask() {
    try {
        SdkInitWaiter.awaitSdkInit()
        BlazeSDK.prepare()
        BlazeSDK.preload()
    } catch (t: Throwable) {
        BlazeSDK.globalThrowableCatcher(t, null)
    }
}
