/*
 * Turns ViewPager2 page changes into navigations in the stories view model. onPageSelected works
 * out the direction from the last seen page. If the pager is idle, it navigates at once. Otherwise
 * it stores a PageSelectRunnable in pendingNavigation, which runs once scrolling returns to idle.
 * The exit trigger is set when a drag starts and is read when the navigation runs, so a fake drag
 * reports SKIP and a user drag reports SWIPE.
 */
package app.stories3

import app.moments.LayerClickHandler

import androidx.viewpager2.widget.ViewPager2
import app.stories.toStoryProps
import app.stories.trackStoryEvent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.managers.CachingLevel

internal class PageChangeListener(
    private val host: StoriesFragment,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Holds the deferred navigation while a scroll is in progress. The runnable clears it after
     * navigating. When it is null, reaching idle only resumes playback.
     */
    var pendingNavigation: PageSelectRunnable? = null

    /**
     * Starts at -1, so the first selected page always counts as a forward move.
     */
    private var currentPage: Int = -1

    /**
     * The [EventExitTrigger] reported when leaving a page; updated whenever a drag starts
     */
    internal var exitTrigger: EventExitTrigger = EventExitTrigger.SWIPE

    /**
     * First reports STORY_EXIT for the page being left, then makes the page at position current.
     * It then preloads and prefetches around that page and navigates to its moment in the flat
     * queue.
     */
    fun navigateTo(position: Int, direction: EventNavigationDirection, trigger: EventExitTrigger) {
        val viewModel = host.storiesViewModel
        try {
            viewModel.getCurrentPage()?.let {
                when (val interaction = viewModel.getCurrentMomentItem()?.interaction) {
                    is LayerClickHandler -> {
                        val storyData = viewModel.toStoryProps(interaction, exitTrigger = trigger)
                        viewModel.trackStoryEvent(EventActionName.STORY_EXIT, storyData)
                    }
                    else -> {}
                }
            }

            viewModel.currentStoryId = viewModel.pages[position].id

            // Sums the moments of all earlier pages to find where this page starts in the
            // flattened queue. For example, pages with 3 and 2 moments put page index 2 at queue
            // index 5.
            var firstMomentItem = 0
            for (i in 0 until position) {
                val page = viewModel.pages[i]
                firstMomentItem += page.moments.size
            }
            val page = viewModel.getCurrentPage()

            val momentsIndex = if (page == null) {
                null
            } else {
                page.currentIndex()
            }

            when (viewModel.cachingLevel) {
                CachingLevel.LOW, CachingLevel.DEFAULT -> viewModel.preloadRange(position, 1, 0)
                CachingLevel.HIGH -> viewModel.preloadRange(position, 2, 1)
                CachingLevel.EXTREME -> viewModel.preloadRange(position, 4, 3)
            }
            viewModel.prefetchAdsAround(position)
            // Adds the page's own current moment index, or 0 when there is no current page. With
            // the example above and moment 1, the index is 6. If the index is past the end of the
            // queue, no navigation happens.
            val firstMomentIndex = firstMomentItem + (momentsIndex ?: 0)
            viewModel.queue.getOrNull(firstMomentIndex)?.let { viewModel.navigateToItem(it, direction) }
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            // Touch input is blocked while the pager settles and is restored at idle, so a new
            // swipe cannot start mid-animation.
            ViewPager2.SCROLL_STATE_SETTLING -> {
                host.binding?.blazeStoriesViewPager?.isUserInputEnabled = false
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                host.storiesViewModel.setPlaying(false)
                // A drag started through beginFakeDrag counts as a skip; a drag by the user counts
                // as a swipe.
                val isFakeDrag = host.binding?.blazeStoriesViewPager?.isFakeDragging == true
                exitTrigger = if (isFakeDrag) EventExitTrigger.SKIP else EventExitTrigger.SWIPE
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                host.binding?.blazeStoriesViewPager?.isUserInputEnabled = true
                // Runs the deferred navigation if there is one; otherwise it just resumes
                // playback.
                pendingNavigation?.invoke() ?: host.storiesViewModel.setPlaying(true)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // While a page is partly scrolled into view, the next index already counts as reached. For
        // example, scrolling from page 2 raises currentPageIndex to at least 3, and it never
        // decreases.
        if (positionOffsetPixels > 0) {
            host.storiesViewModel.apply { currentPageIndex = currentPageIndex.coerceAtLeast(position + 1) }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val viewModel = host.storiesViewModel
        viewModel.apply { currentPageIndex = currentPageIndex.coerceAtLeast(position) }
        // Only a smaller position than the last one is backward; the same position counts as
        // forward.
        val navDirection = if (position < currentPage) {
            EventNavigationDirection.BACKWARD
        } else {
            EventNavigationDirection.FORWARD
        }
        currentPage = position
        val isIdle = host.binding?.blazeStoriesViewPager?.scrollState == ViewPager2.SCROLL_STATE_IDLE
        if (isIdle) {
            navigateTo(position, navDirection, exitTrigger)
        } else {
            pendingNavigation = PageSelectRunnable(this@PageChangeListener, position, navDirection)
        }
    }
}
