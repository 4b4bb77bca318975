package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs an [InteractionStateCollector] each time the fragment reaches the resumed state.
 */
internal class LifecycleStateCollector(
    private val viewModel: MomentsPlayerFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Collection is cancelled when the fragment drops below RESUMED and restarts on each
        // return to it.
        viewModel.repeatOnLifecycle(Lifecycle.State.RESUMED, InteractionStateCollector(viewModel))
    }
}
