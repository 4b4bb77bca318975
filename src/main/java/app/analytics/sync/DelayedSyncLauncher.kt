/*
 * Waits the given delay, then launches the track and do-not-track sync jobs side by side in the
 * passed scope and suspends until both finish.
 */
package app.analytics.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedSyncLauncher(
    private val delayMillis: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        val trackJob = scope.launch { TrackSyncJob().invoke() }
        val doNotTrackJob = scope.launch { DoNotTrackSyncJob().invoke() }
        trackJob.join()
        doNotTrackJob.join()
    }
}
