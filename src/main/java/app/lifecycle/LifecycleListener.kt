package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the lifecycle of [lifecycleOwner] while this composable is in the composition
 * and forwards every lifecycle event to [onNewEvent].
 */
@Composable
fun LifecycleListener(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onNewEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    // Keyed on lifecycleOwner: a new owner disposes the old observer first, so one owner is
    // observed at a time. Adding replays events up to the current state, e.g. ON_CREATE and
    // ON_START for a started owner.
    DisposableEffect(lifecycleOwner) {
        // Create the Observer
        val observer = LifecycleEventObserver { owner, event ->
            // Invoke the callback with the owner and the event
            onNewEvent(owner, event)
        }

        // Add the Observer to the Lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removes the observer when the key (lifecycleOwner) changes or the Composable is disposed.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
