package app.ui2

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that runs the coroutine's steps at [priority] and restores the
 * thread's own priority after each step.
 */
internal class ThreadPriority(private val priority: Int) :
    AbstractCoroutineContextElement(Key), ThreadContextElement<Int> {

    companion object Key : CoroutineContext.Key<ThreadPriority>

    override fun updateThreadContext(context: CoroutineContext): Int {
        val thread = Thread.currentThread()
        val previous = thread.priority
        thread.priority = priority
        return previous
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Int) {
        Thread.currentThread().priority = oldState
    }
}
