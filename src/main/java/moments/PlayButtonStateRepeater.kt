/*
 * Each time the fragment reaches RESUMED, sends the given play-button state to the pager page at
 * the current position, if a binding exists and that item is selected.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import playback.PlayButtonState

internal class PlayButtonStateRepeater(
    private val owner: MomentsPlayerFragment,
    private val playButtonState: PlayButtonState
) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val binding = owner.binding ?: return@repeatOnLifecycle
            if (owner.isCurrentItemSelected()) {
                owner.pagerAdapter?.updatePlayButton(playButtonState, binding.blazeMomentsViewPager.currentItem)
            }
        }
    }
}
