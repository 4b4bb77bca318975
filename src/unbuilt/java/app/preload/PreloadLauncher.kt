package app.preload

import app.tasks.PeriodicTask
import engine.TaskCompletionHandler
import kotlinx.coroutines.launch

internal fun PreloadLauncher(cacheEntry: PeriodicTask) {
    val job = AllVideosViewModel.Companion.scope.launch {
        PreloadTask(
            entry = cacheEntry,
        )
    }

    job.invokeOnCompletion(
        TaskCompletionHandler(
            cacheEntry,
            1
        )
    )

    // The entry keeps the launched job, which already has its completion handler attached.
    cacheEntry.taskCurrentJob = job
}
