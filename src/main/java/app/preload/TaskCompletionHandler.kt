package app.preload

import app.tasks.PeriodicTask
import kotlinx.coroutines.CancellationException

/**
 * Completion handler of a periodic task's run: starts the next run, unless the run was cancelled.
 */
internal class TaskCompletionHandler(private val entry: PeriodicTask) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause is CancellationException) return
        PreloadLauncher(entry)
    }
}
