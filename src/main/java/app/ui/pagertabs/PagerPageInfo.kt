/*
 * Exposes a Compose PagerState's current page and fractional page offset through PagerScrollState,
 * which the tab indicator layout reads.
 */
package app.ui.pagertabs

import androidx.compose.foundation.pager.PagerState

internal class PagerPageInfo(private val pagerState: PagerState) : PagerScrollState {
    override val currentPage: Int
        get() = pagerState.currentPage

    override val currentPageOffset: Float
        get() = pagerState.currentPageOffsetFraction
}
