package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import playback.PlaybackEndEvent
import playback.PlaybackItemEvent
import playback.PlaybackStateEvent
import app.blaze.FlowUtils

class NavigationRepeater(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        // Collection starts on each RESUMED entry and is cancelled when the lifecycle drops below
        // it.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Only item events change the UI.
            FlowUtils.collectWith(owner.viewModel.playableStateRef) { event ->
                when (event) {
                    is PlaybackItemEvent -> MomentsPlayerFragment.updateUi(owner, event.item)
                    is PlaybackEndEvent -> {} // No-op
                    is PlaybackStateEvent -> {} // No-op
                }
            }
        }
    }
}
