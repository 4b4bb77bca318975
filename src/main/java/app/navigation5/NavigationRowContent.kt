/*
 * Fills a lazy list with one tab header per menu item, labelled with the item's name. Each header
 * is checked against the pager's current page and passes its index to onPageClick.
 */
package app.navigation5

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import model.CategoryItem
import tabs.TabHeader
import app.menu.MenuItem

@OptIn(ExperimentalFoundationApi::class)
class NavigationRowContent(
    private val pagerState: PagerState,
    private val pages: List<MenuItem>,
    private val onPageClick: (index: Int) -> Unit
) : Function1<LazyListScope, Unit> {
    /**
     * As a Function1, an instance can be passed wherever a LazyListScope content lambda is
     * expected.
     */
    override operator fun invoke(scope: LazyListScope) = scope.run {
        items(pages.size) { index ->
            TabHeader(
                index,
                pagerState.currentPage,
                CategoryItem("", pages[index].name, ""),
                onPageClick)
            }
    }
}
