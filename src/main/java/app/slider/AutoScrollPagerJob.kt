/*
 * Advances the pager by one animated page and wraps from the last item back to the first.
 */
package app.slider

import app.customcollection.CustomCollectionItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

class AutoScrollPagerJob(
    private val pagerState: PagerState,
    private val items: List<CustomCollectionItem>
) {
    @OptIn(ExperimentalFoundationApi::class)
    suspend operator fun invoke() {
        val currentPage = pagerState.currentPage
        // With 3 items, page 2 wraps to 0 and page 1 moves to 2.
        val nextPage = if (currentPage == items.size - 1) 0 else currentPage + 1
        pagerState.animateScrollToPage(nextPage)
    }
}
