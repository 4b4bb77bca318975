/*
 * Base engine providing a lazily built supervisor context, an install hook that routes client
 * requests into executeWithinCallContext, and a one-shot close. Closing completes the engine job,
 * so the active check fails later requests with ClosedClientException. The dispatcher is closed
 * once running children finish.
 */
package engine

import java.io.Closeable
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import ms.j1_2

public abstract class HttpEngineBase : HttpClientEngine {
    public val engineName: String = "ktor-okhttp"

    public override val supportedCapabilities: Set<EngineCapability<*>> get() = emptySet()

    public override fun install(client: yn.a_2) {
        // Registers a handler that casts the content to a request and runs it through the
        // call-context path.
        client.j.f(io.i.i) { content ->
            with(this@HttpEngineBase) { (content as io.e_2).executeWithinCallContext() }
        }
    }

    // Supervisor job whose child failures are swallowed, running on the engine's dispatcher.
    public override val coroutineContext: CoroutineContext by lazy {
        SupervisorJob() +
            CoroutineExceptionHandler { _, _ -> } +
            (this as co.d_2).h.value +
            CoroutineName("$engineName-context")
    }

    /**
     * Volatile Int so that closedUpdater can act on it, since AtomicIntegerFieldUpdater needs a
     * volatile int field with exactly this name.
     */
    @Volatile
    private var closed: Int = 0

    public override fun close() {
        // Only the first call flips 0 to 1, and repeat calls return at once.
        if (!closedUpdater.compareAndSet(this, 0, 1)) return

        val requestJob = coroutineContext[Job] as? CompletableJob ?: return
        requestJob.complete()

        // Releases the dispatcher once all running requests have finished.
        requestJob.invokeOnCompletion {
            val dispatcher = (this as co.d_2).h.value
            try {
                if (dispatcher is j1_2) dispatcher.close()
                else (dispatcher as? Closeable)?.close()
            } catch (ignored: Throwable) {}
        }
    }

    private companion object {
        private val closedUpdater: AtomicIntegerFieldUpdater<HttpEngineBase> = AtomicIntegerFieldUpdater.newUpdater(
            HttpEngineBase::class.java,
            "closed"
        )
    }
}
