/*
 * Waits for SDK initialisation, then fetches user activity only when the setting check passes, and
 * sends any throwable to the SDK's global catcher.
 */
package app.blaze.actions

import app.di.Dependencies
import app.preload.SdkInitWaiter
import app.view.util.isSettingEnabled
import com.ixsafen.blazesdk.BlazeSDK

internal class BackgroundSyncJob {
    suspend fun run() {
        try {
            SdkInitWaiter.awaitSdkInit()

            if (isSettingEnabled()) Dependencies.localDataCleaner.fetchUserActivity()
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher(exception, null)
        }
    }
}
