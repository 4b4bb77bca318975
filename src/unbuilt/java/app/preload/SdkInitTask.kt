package app.preload

import com.ixsafen.blazesdk.BlazeSDK

internal suspend fun SdkInitTask() {
    // Prepare and preload wait for SDK init; failures are reported, never rethrown.
    try {
        SdkInitWaiter.awaitSdkInit()
        AllVideosViewModel.Companion.prepare()
        AllVideosViewModel.Companion.preload()
    } catch (t: Throwable) {
        BlazeSDK.globalThrowableCatcher(t, null)
    }
}
