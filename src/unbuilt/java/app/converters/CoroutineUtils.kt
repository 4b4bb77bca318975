/*
 * Provides a CacheListener whose overrides do nothing, and gathers unrelated static helpers in its
 * companion. These helpers cover channel cancellation and blocking send, character and radix
 * checks, theme lookup from a string, and low-level coroutine primitives. The coroutine helpers
 * follow the raw suspend convention: they return COROUTINE_SUSPENDED when the caller must suspend,
 * and a plain value when it can continue at once.
 */
package app.converters

import cachekeys.CacheKey
import cachewriters.CacheEntry
import callbacks.ProgressListener
import channels.CancellableChannel
import channels.ChannelResult
import channels.SendBlock
import channels.SendableChannel
import coroutines.BlockingBuilders
import coroutines.DefaultScope
import coroutines.DispatcherExecutor
import coroutines.EventLoops
import coroutines.ExecutorDispatcher
import coroutines.YieldContext
import diskcache.CacheListener
import dispatching.DispatchedCall
import dispatching.ThreadContextHelper
import frames.FrameContinuation
import helpers.ExceptionFactory
import helpers.FlowUtils
import io.ktor.utils.io.d_2
import io.ktor.utils.io.m_2
import io.ktor.utils.io.w_2
import app.theme.ThemeMode
import writers.WriterBlock
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

open class CoroutineUtils : CacheListener {

    /**
     * Always returns null, so no cached file is ever resolved through this listener.
     */
    override fun resolveFile(cacheKey: CacheKey): File? {
        return null
    }

    /**
     * Stored entries are discarded.
     */
    override fun store(cacheKey: CacheKey, entry: CacheEntry) {}

    companion object {

        @JvmStatic
        fun cancelConsumed(channel: CancellableChannel<*>, cause: Throwable?) {
            // A null cause cancels with a null exception. A CancellationException cause is passed
            // through as is, and any other cause is wrapped in a new cancellation that keeps it as
            // its cause.
            var exception: CancellationException? = null
            if (cause != null) {
                if (cause is CancellationException) {
                    exception = cause
                }
                if (exception == null) {
                    exception = ExceptionFactory.createCancellation("Channel was consumed, consumer had failed", cause)
                }
            }
            channel.cancel(exception)
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, so 36 passes and 37 or 1 throws.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        @JvmStatic
        fun digitToInt(c: Char): Int {
            // Character.digit returns -1 for anything that is not a base-10 digit, so '7' gives 7
            // while 'a' throws.
            val digit = Character.digit(c.code, 10)
            if (digit < 0) {
                throw IllegalArgumentException("Char $c is not a decimal digit")
            }
            return digit
        }

        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match whatever ignoreCase says.
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            // Lowercasing the uppercased forms also catches letters whose uppercase forms differ
            // but share a lowercase form.
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun asDispatcher(executor: Executor): ExecutorDispatcher {
            if (executor is DispatcherExecutor) {
                val dispatcherExecutor = executor
            }
            // Always wraps the executor in a new ExecutorDispatcher.
            return ExecutorDispatcher(executor)
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // True for Java whitespace or Unicode space characters, so a no-break space also
            // counts even though isWhitespace rejects it.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun themeModeOf(value: String): ThemeMode {
            // Every "Dark" name and plain "dark" map to DARK. All other values, including unknown
            // ones, map to LIGHT.
            return when (value) {
                "accentDark" -> ThemeMode.DARK
                "secondaryLight" -> ThemeMode.LIGHT
                "accentLight" -> ThemeMode.LIGHT
                "primaryLight" -> ThemeMode.LIGHT
                "secondaryDark" -> ThemeMode.DARK
                "primaryDark" -> ThemeMode.DARK
                "dark" -> ThemeMode.DARK
                "light" -> ThemeMode.LIGHT
                else -> ThemeMode.LIGHT
            }
        }

        @JvmStatic
        fun m_2.observable(context: CoroutineContext, contentLength: Long?, listener: ProgressListener): d_2 {
            // The WriterBlock receives the content length, which may be null, the receiver and the
            // listener.
            return w_2.a(DefaultScope, context, true, WriterBlock(contentLength, this, listener, null)).e
        }

        @JvmStatic
        fun <E> trySendBlocking(channel: SendableChannel<E>, element: E): Any? {
            val result = channel.trySend(element)
            // If trySend did not fail, Unit is returned. Otherwise the caller gets the holder of
            // the blocking send's ChannelResult.
            return if (result.holder !is ChannelResult.Failed) {
                Unit
            } else {
                // Falls back to a blocking send when the channel cannot take the element right away
                (BlockingBuilders.runBlocking(EmptyCoroutineContext, SendBlock(channel, element, null)) as ChannelResult<*>).holder
            }
        }

        @JvmStatic
        fun withContextUndispatched(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: suspend (Any?) -> Any?,
            continuation: Continuation<Any?>
        ): Any? {
            // The thread context is installed before the block starts and restored in finally. It
            // is therefore reset when the block returns, throws or first suspends, not when it
            // later resumes.
            val oldValue = ThreadContextHelper.updateThreadContext(context, countOrElement)
            val result: Any?
            try {
                val frame = FrameContinuation(continuation, context)
                // Starts the block without interception, so it runs on the current thread until it
                // either completes or returns COROUTINE_SUSPENDED.
                result = block.startCoroutineUninterceptedOrReturn(value, frame)
            } finally {
                ThreadContextHelper.restoreThreadContext(context, oldValue)
            }
            return result
        }

        // Gives other coroutines of the same dispatcher a chance to run; with an unconfined
        // dispatcher the queued tasks are run inline on the current event loop.
        @JvmStatic
        fun yieldNow(continuation: Continuation<Unit>): Any? {
            val context = continuation.context
            FlowUtils.ensureActive(context)
            val intercepted = continuation.intercepted()
            val dispatched: DispatchedCall<*>? = if (intercepted is DispatchedCall<*>) intercepted else null
            val result: Any?
            if (dispatched == null) {
                result = Unit
            } else {
                val dispatcher = dispatched.dispatcher
                // If the dispatcher needs to dispatch, the continuation is handed back through
                // dispatchYield and the caller suspends.
                if (dispatcher.isDispatchNeeded(context)) {
                    dispatched.pendingState = Unit
                    dispatched.mode = 1
                    dispatcher.dispatchYield(context, dispatched)
                    result = COROUTINE_SUSPENDED
                } else {
                    // The YieldContext is added to the context so that dispatchYield can mark it
                    // as unconfined. If it is not marked, the call suspends.
                    val yieldContext = YieldContext()
                    val newContext = context.plus(yieldContext)
                    dispatched.pendingState = Unit
                    dispatched.mode = 1
                    dispatcher.dispatchYield(newContext, dispatched)
                    if (yieldContext.unconfined) {
                        val eventLoop = EventLoops.current()
                        val queue = eventLoop.queue
                        // A missing or empty queue means no other task is waiting, so the
                        // coroutine resumes immediately with Unit.
                        if (queue != null && !queue.isEmpty()) {
                            // While the loop is already running, the task is queued on it.
                            // Otherwise it is run inline here, and the queued events are drained.
                            if (eventLoop.isLoopActive()) {
                                dispatched.pendingState = Unit
                                dispatched.mode = 1
                                eventLoop.enqueue(dispatched)
                                result = COROUTINE_SUSPENDED
                            } else {
                                // The use count is raised while the task runs and the events are
                                // drained. It is lowered on the normal path and also before a
                                // failure from handleFailure is rethrown.
                                eventLoop.incrementUseCount(true)
                                try {
                                    dispatched.run()
                                    while (eventLoop.processNextEvent()) {
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        dispatched.handleFailure(e, null)
                                    } catch (e2: Throwable) {
                                        eventLoop.decrementUseCount(true)
                                        throw e2
                                    }
                                }
                                eventLoop.decrementUseCount(true)
                                result = Unit
                            }
                        } else {
                            result = Unit
                        }
                    } else {
                        result = COROUTINE_SUSPENDED
                    }
                }
            }
            // Any result other than COROUTINE_SUSPENDED is reduced to Unit.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }
    }
}
