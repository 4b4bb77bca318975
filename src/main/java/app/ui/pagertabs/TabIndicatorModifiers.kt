/*
 * Adds a Modifier factory that feeds a PagerState and the measured tab positions into a
 * TabIndicatorLayout, using PageIndexMapping to turn pager pages into tab indices.
 */
package app.ui.pagertabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

internal fun Modifier.Companion.tabIndicatorOffset(
    pagerState: PagerState,
    tabPositions: List<TabPosition>
): Modifier = layout(
    TabIndicatorLayout(
        tabPositions = tabPositions,
        pageIndexMapping = PageIndexMapping,
        pageInfo = PagerPageInfo(pagerState = pagerState)
    )
)
