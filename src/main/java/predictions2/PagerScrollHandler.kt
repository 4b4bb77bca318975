/*
 * Turns a page index into a pager jump, launching each jump in the given coroutine scope so the
 * call returns before scrolling finishes.
 */
package predictions2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerScrollHandler(
        private val pagerState: PagerState,
        private val scope: CoroutineScope
) : Function1<
        @ParameterName(name = "page")
        Int,
        Unit> {

        override operator fun invoke(page: Int) {
                scope.launch {
                        // scrollToPage suspends and jumps without animation.
                        pagerState.scrollToPage(page)
                }
        }
}
