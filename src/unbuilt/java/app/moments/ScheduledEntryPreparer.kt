/*
 * Hands PreloadScheduler task 3 with a one-minute delay; its action runs prepareDelayedEntry,
 * which waits another delayMs before fetching.
 */
package app.moments

import app.preload.PreloadScheduler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

internal suspend fun CoroutineScope.prepareScheduledEntry(
    delayMs: Long,
    momentId: String
){
    PreloadScheduler.schedule(
        taskId = 3,
        delayMs = TimeUnit.MINUTES.toMillis(1),
        additionalTriggerBuilderFunction = {
            prepareDelayedEntry(delayMs, momentId)
        }
    )
}
