package app.tasks

import kotlinx.coroutines.Job

/**
 * Only taskCurrentJob is mutable. It starts null.
 */
data class PeriodicTask(
    val taskName: String,
    val taskExecuter: (privateParam: Any?, param: Any?) -> Any?,
    val taskInterval: Long,
    var taskCurrentJob: Job? = null,
)
