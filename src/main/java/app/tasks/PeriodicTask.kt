/*
 * Pairs a named interval with a job-starting function and its current job.
 */
package app.tasks

import kotlinx.coroutines.Job

data class PeriodicTask(
    val taskName: String,
    val taskExecuter: suspend (interval: Long) -> Job,
    val taskInterval: Long,
    var taskCurrentJob: Job? = null,
)
