/*
 * Hands every value of the view model's track state flow to ProfileRepository, collecting only
 * while the fragment is resumed.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class PlayerEventCollector(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        owner.viewModel.trackStateFlow.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.RESUMED
        ).collect(ProfileRepository)
    }
}
