package moments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the state of the fragment's view model with a [SeekRangeHandler].
 */
internal class InteractionStateCollector(
    private val viewModel: MomentsPlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handler's work for an older state as soon as a newer state
        // arrives.
        viewModel.viewModel.positionStateRef.collectLatest { SeekRangeHandler(viewModel)(it) }
    }
}
