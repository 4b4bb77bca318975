/*
 * Runs the entry's executer with its interval, joins the returned job, and swallows any exception,
 * cancellation included.
 */
package app.preload

import app.tasks.PeriodicTask
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.PreloadTask(
    entry: PeriodicTask
) {
    try {
        val taskJob = entry.taskExecuter(entry.taskInterval)
        taskJob.join()
        val name = entry.taskName
    } catch (e: Exception) {
        return
    }
}
