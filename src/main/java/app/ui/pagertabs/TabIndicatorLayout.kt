/*
 * Measures and places a tab-row indicator that tracks the pager. It picks the tab for the current
 * page, then linearly interpolates width and left edge toward the neighbouring tab by the page
 * offset fraction. The class is a function object passed to Modifier.layout, so it reruns on every
 * measure pass and reads the pager state fresh each time. Placement is delegated to
 * IndicatorPlacement, or to EmptyPlacement when there are no tabs.
 */
package app.ui.pagertabs

import androidx.compose.material.TabPosition
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.lerp

internal class TabIndicatorLayout(
    private val tabPositions: List<TabPosition>,
    private val pageIndexMapping: (Int) -> Int,
    private val pageInfo: PagerScrollState
) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        if (tabPositions.isEmpty()) {
            // Without tabs there is nothing to measure; the indicator gets no height.
            return measureScope.layout(constraints.maxWidth, 0, placementBlock = EmptyPlacement)
        }

        // The mapped page index is capped at the last tab. For example, a page mapped to 7 with
        // five tabs uses tab 4.
        val currentIndex = minOf(
            tabPositions.lastIndex,
            pageIndexMapping(pageInfo.currentPage)
        )
        val currentTabPosition = tabPositions[currentIndex]
        val previousTab = tabPositions.getOrNull(currentIndex - 1)
        val nextTab = tabPositions.getOrNull(currentIndex + 1)

        val indicatorWidth: Int
        val indicatorOffset: Int

        val currentPageOffset = pageInfo.currentPageOffset
        // A positive offset means the pager is moving toward the next page. With offset 0.25 and
        // tab widths 100dp and 60dp, the width is 100 + (60 - 100) * 0.25 = 90dp, and the left
        // edge moves the same way.
        if (currentPageOffset > 0f && nextTab != null) {
            indicatorWidth = with(measureScope) {
                lerp(
                    currentTabPosition.width,
                    nextTab.width,
                    currentPageOffset
                ).roundToPx()
            }
            indicatorOffset = with(measureScope) {
                lerp(
                    currentTabPosition.left,
                    nextTab.left,
                    currentPageOffset
                ).roundToPx()
            }
        } else if (currentPageOffset < 0f && previousTab != null) {
            // A negative offset means movement toward the previous page, so its magnitude is used
            // as the interpolation fraction.
            indicatorWidth = with(measureScope) {
                lerp(
                    currentTabPosition.width,
                    previousTab.width,
                    -currentPageOffset
                ).roundToPx()
            }
            indicatorOffset = with(measureScope) {
                lerp(
                    currentTabPosition.left,
                    previousTab.left,
                    -currentPageOffset
                ).roundToPx()
            }
        } else {
            // With zero offset, or no neighbour in the direction of travel (such as swiping past
            // the first or last tab), the indicator sits exactly on the current tab.
            indicatorWidth = with(measureScope) { currentTabPosition.width.roundToPx() }
            indicatorOffset = with(measureScope) { currentTabPosition.left.roundToPx() }
        }

        // The width is fixed to exactly the computed value. The height keeps the incoming maximum
        // with a minimum of zero, so the indicator content picks its own height.
        val indicatorPlaceable = measurable.measure(
            constraints.copy(
                minWidth = indicatorWidth,
                maxWidth = indicatorWidth,
                minHeight = 0
            )
        )
        // Taking the full available width makes the placement offset relative to the tab row's
        // left edge. The height never drops below the incoming minimum.
        return measureScope.layout(
            constraints.maxWidth,
            maxOf(indicatorPlaceable.height, constraints.minHeight),
            placementBlock = IndicatorPlacement(indicatorPlaceable, indicatorOffset, constraints)
        )
    }
}
