/*
 * Suspends until initDeferred completes in any way; join never rethrows its failure.
 */
package app.preload

internal object SdkWaitTask {
    suspend fun run() {
        SdkInitWaiter.initDeferred.join()
    }
}
