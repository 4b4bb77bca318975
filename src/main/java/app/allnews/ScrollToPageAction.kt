/*
 * Wraps one suspend call that moves a pager to a fixed page.
 */
package app.allnews

import androidx.compose.foundation.pager.PagerState

// **************************************************
// Classe para ação de scroll
// **************************************************
class ScrollToPageAction(private val pagerState: PagerState, private val page: Int) {
    suspend fun execute() {
        // The jump is immediate, with no scroll animation.
        pagerState.scrollToPage(page)
    }
}
