/*
 * Suspends the caller until a lifecycle reaches STARTED, and returns at once if it already has.
 */
package app.util2

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@MainThread
suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }

    // The observer is held outside the suspension so that the finally block can remove it.
    var observer: DefaultLifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }.also { addObserver(it) }
        }
    } finally {
        // This runs on both resume and cancellation, so the observer never stays registered after
        // the wait ends.
        observer?.let { removeObserver(it) }
    }
}
