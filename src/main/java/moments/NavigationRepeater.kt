/*
 * While resumed, reacts to the view model's playable state. A Stopped event refreshes the
 * fragment's UI for its item, and Ready, Loading and null change nothing.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import playback.Loading
import playback.Ready
import playback.Stopped

internal class NavigationRepeater(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            owner.viewModel.playableStateRef.collect { event ->
                when (event) {
                    is Stopped -> owner.updateUi(event.item)
                    is Ready -> {} // No-op
                    is Loading, null -> {} // No-op
                }
            }
        }
    }
}
