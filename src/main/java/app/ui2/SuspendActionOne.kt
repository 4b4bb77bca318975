package app.ui2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [block].
 */
@Suppress("FunctionName")
internal fun SuspendActionOne(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
