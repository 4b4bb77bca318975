/*
 * Reacts to paging in the moments ViewPager2. On a new page it prefetches moments ahead, preloads
 * neighbours and tells the view model to move to that moment. A page selected while the pager is
 * still moving is stored as a ClearItemAction in pendingScrollAction. That action is invoked once
 * the scroll state returns to idle. User input is turned off while the pager settles and back on
 * at idle. The view model's lastPlayedIndex only grows: it is raised to the furthest page selected
 * or partly scrolled into view.
 */
package moments

import androidx.viewpager2.widget.ViewPager2
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.managers.CachingLevel

internal class MomentsPageChangeListener(
    private val owner: MomentsPlayerFragment,
) : ViewPager2.OnPageChangeCallback() {

    // Page change that waits for the pager to become idle.
    var pendingScrollAction: ClearItemAction? = null

    fun handlePageChange(position: Int) {
        owner.viewModel.apply {
            try {
                // If the current item is not in the playlist, -1 stands in and every move counts
                // as FORWARD.
                val currentPos = playlist.indexOf(getCurrentItem()).takeIf { it >= 0 }
                // For example, with the current item at 3, position 2 gives BACKWARD and position
                // 3 or higher gives FORWARD.
                val direction = if (position < (currentPos ?: -1)) {
                    EventNavigationDirection.BACKWARD
                } else {
                    EventNavigationDirection.FORWARD
                }

                // Higher caching levels prefetch more moments from the new position: 1 for LOW and
                // DEFAULT, 2 for HIGH and 4 for EXTREME.
                when (cachingLevel) {
                    CachingLevel.EXTREME -> prefetchMoments(position, 4)
                    CachingLevel.LOW, CachingLevel.DEFAULT -> prefetchMoments(position, 1)
                    CachingLevel.HIGH -> prefetchMoments(position, 2)
                }
                preloadNeighbours(position)
                // A position outside the playlist skips the move but still prefetches and
                // preloads.
                playlist.getOrNull(position)?.let {
                    moveToMoment(it, direction)
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        val binding = owner.binding
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                owner.viewModel
            }

            ViewPager2.SCROLL_STATE_SETTLING -> {
                // Blocking input while settling stops a new drag from starting before the page
                // lands.
                binding?.blazeMomentsViewPager?.isUserInputEnabled = false
                owner.viewModel
            }

            ViewPager2.SCROLL_STATE_IDLE -> {
                binding?.blazeMomentsViewPager?.isUserInputEnabled = true
                // A deferred page change runs only here, once the pager is idle.
                pendingScrollAction?.invoke()
                owner.viewModel
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Only a positive pixel offset means the next page is partly on screen.
        if (positionOffsetPixels <= 0) return
        // For example, scrolling from position 4 raises lastPlayedIndex to at least 5.
        owner.viewModel.apply { lastPlayedIndex = maxOf(lastPlayedIndex, position + 1) }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        owner.viewModel.apply { lastPlayedIndex = maxOf(lastPlayedIndex, position) }
        // During a drag or settle, only the position is kept, and the work waits for idle.
        if (owner.binding?.blazeMomentsViewPager?.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            handlePageChange(position)
        } else {
            pendingScrollAction = ClearItemAction(this, position)
        }
    }
}
