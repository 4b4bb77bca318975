/*
 * Engine contract that is both a coroutine scope and closeable. Its default extension runs each
 * request under a fresh call job inside the engine's context. It ties that job to the caller's job
 * so that cancelling the caller cancels the call. It then awaits execute in a child coroutine,
 * which first throws ClosedClientException if the engine job is no longer active.
 */
package engine

import java.io.Closeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

public interface HttpClientEngine : CoroutineScope, Closeable {
    public val supportedCapabilities: Set<EngineCapability<*>>

    public val config: co.b_2

    public fun install(client: yn.a_2)

    public suspend fun execute(request: io.e_2): io.h_2

    @OptIn(InternalCoroutinesApi::class)
    public suspend fun io.e_2.executeWithinCallContext(): io.h_2 {
        val callContext = Job(e)
        val requestContext = this@HttpClientEngine.coroutineContext + callContext + CallContextKeys.CALL_CONTEXT_KEY

        // Cancelling the caller's job cancels the call; the handle is released once the call completes.
        val userJob = kotlin.coroutines.coroutineContext[Job]
        if (userJob != null) {
            val cleanupHandle = userJob.invokeOnCompletion(onCancelling = true) { cause ->
                if (cause != null) callContext.cancel(CancellationException(cause.message))
            }
            callContext.invokeOnCompletion { cleanupHandle.dispose() }
        }

        // Wrapping requestContext in CallContextElement lets code inside execute look up the call
        // context by its key.
        val mergedContext = requestContext + CallContextElement(requestContext)
        return async(mergedContext) {
            if (this@HttpClientEngine.coroutineContext[Job]?.isActive != true) throw ClosedClientException()
            execute(this@executeWithinCallContext)
        }.await()
    }
}
