/*
 * Sends each non-empty playlist from the view model to the pager adapter while the fragment is
 * resumed. The first playlist also moves the pager to the saved index, makes it visible and starts
 * playback there.
 */
package moments

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal class ChromeStateCollector(private val owner: MomentsPlayerFragment) {
    suspend operator fun invoke() {
        // Collects only while RESUMED; each playlist goes to the pager.
        owner.viewModel.durationStateRef.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.RESUMED
        ).collect { playlist ->
            if (playlist.isEmpty()) return@collect
            owner.pagerAdapter?.submitList(playlist)
            // Initial positioning is one-shot, set even without a binding.
            if (!owner.hasStarted) {
                owner.binding?.let { binding ->
                    val start = owner.viewModel.currentIndex.coerceIn(0, playlist.size - 1)
                    binding.blazeMomentsViewPager.setCurrentItem(start, false)
                    binding.blazeMomentsViewPager.visibility = View.VISIBLE
                    owner.startAt(start)
                }
                owner.hasStarted = true
            }
        }
    }
}
