/*
 * A function object that takes a page index and scrolls the given pager to it, using the coroutine
 * scope it was given.
 */
package app.allnews

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
// **************************************************
// Handler para mudança de página
// **************************************************
class PageChangeHandler(private val pagerState: PagerState, private val scope: CoroutineScope) :
    (Int) -> Unit {
    override fun invoke(page: Int) {
        // scrollToPage suspends, so the click callback has to start a coroutine instead of calling
        // it directly.
        scope.launch {
            ScrollToPageAction(pagerState, page).execute()
        }
    }
}
