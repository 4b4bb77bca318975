/*
 * Draws one tab header per category. Each header is marked active when its index equals the
 * pager's current page, and clicking it scrolls the pager to that index.
 */
package app.allnews

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import model.CategoryItem
import tabs.TabHeader

@OptIn(ExperimentalFoundationApi::class)
// **************************************************
// Exibe tabs
// **************************************************

@Composable
fun ShowTabsContent(
    categories: List<CategoryItem>,
    pagerState: PagerState,
    scope: CoroutineScope
) {
    // Each header gets its own PageChangeHandler, but all of them share the same pager state and
    // scope.
    categories.forEachIndexed { index, category ->
        TabHeader(
            index = index,
            activeIndex = pagerState.currentPage,
            tab = category,
            onTabClick = PageChangeHandler(pagerState, scope)
        )
    }
}
