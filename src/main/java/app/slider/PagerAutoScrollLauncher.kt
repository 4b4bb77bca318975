/*
 * Acts as a no-argument function that, on each call, launches a coroutine in the given scope. That
 * coroutine runs one AutoScrollPagerJob, so the caller does not suspend and each call moves the
 * pager one step.
 */
package app.slider

import app.customcollection.CustomCollectionItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ---------------- Auto scroll ----------------
@OptIn(ExperimentalFoundationApi::class)
class PagerAutoScrollLauncher(
    private val pagerState: PagerState,
    private val items: List<CustomCollectionItem>,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val job = AutoScrollPagerJob(pagerState, items)
            job()
        }
    }
}
