/*
 * Launches PreloadTask for a periodic task in an SDK scope, registers TaskCompletionHandler for
 * when the job ends, and stores the job on the task.
 */
package app.preload

import app.tasks.PeriodicTask
import com.ixsafen.blazesdk.BlazeSDK
import app.view.util.createScope
import kotlinx.coroutines.launch

internal fun PreloadLauncher(cacheEntry: PeriodicTask) {
    val job = BlazeSDK.createScope().launch {
        PreloadTask(
            entry = cacheEntry,
        )
    }

    job.invokeOnCompletion(
        TaskCompletionHandler(
            cacheEntry,
        )
    )

    cacheEntry.taskCurrentJob = job
}
