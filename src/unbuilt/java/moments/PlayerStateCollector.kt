/*
 * Collects the view model's subtitle state flow while resumed and gives each value to a
 * MomentsLaunchCollector built for this fragment.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class PlayerStateCollector(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        owner.viewModel.subtitleStateFlow.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.RESUMED
        ).collect(MomentsLaunchCollector(owner))
    }
}
