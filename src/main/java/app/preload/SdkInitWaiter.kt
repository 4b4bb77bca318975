/*
 * Suspends the caller until initDeferred completes, for at most 4000 ms. A timeout is rethrown as
 * SdkInitTimeoutException, so callers never see TimeoutCancellationException.
 */
package app.preload

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.network.error.SdkInitTimeoutException

internal object SdkInitWaiter {
    val initDeferred = CompletableDeferred<Unit>()

    suspend fun awaitSdkInit() {
        try {
            withTimeout(4000) { // wait for 4 seconds
                SdkWaitTask.run()
            }
        } catch (ex: TimeoutCancellationException) {
            throw SdkInitTimeoutException("Timeout waiting for sdk initialization")
        }
    }
}
