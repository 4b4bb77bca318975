/*
 * Draws one header per category and makes a tap jump the pager to that tab.
 */
package app.video.allvideos

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.CategoryItem
import tabs.TabHeader

@Composable
fun CategoryTabsContent(
    tabs: List<CategoryItem>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    // Each header gets its own index and the pager's current page. A tap calls scrollToPage, which
    // jumps with no animation, in the caller's scope.
    tabs.forEachIndexed { index, tab ->
        TabHeader(index,  pagerState.currentPage, tab) { page ->
            coroutineScope.launch { pagerState.scrollToPage(page) }
        }
    }
}
