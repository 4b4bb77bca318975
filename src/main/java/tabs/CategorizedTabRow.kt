/*
 * Draws a Material tab row tied to a Compose pager. CategorizedTabRow picks a scrollable or fixed
 * row, and both select the pager's current page, move the indicator with the pager state, and take
 * their colors from LocalTabsColors, while the content lambda emits the tabs.
 */
package tabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.pagertabs.AdaptiveLayoutInfo
import app.ui.pagertabs.tabIndicatorOffset
import theme.tabs.LocalTabsColors

@Composable
fun CategorizedTabRow(
  pagerState: AdaptiveLayoutInfo,
  newPagerState: PagerState,
  scrollable: Boolean = true,
  content: @Composable () -> Unit
) {
  // A scrollable row lets tabs keep their own width and scroll sideways; a fixed row splits the
  // width evenly.
  if (scrollable) MakerScrollableTabRow(pagerState, content, newPagerState)
  else MakerTabRow(pagerState, content, newPagerState)
}

@Composable
fun MakerScrollableTabRow(
  layoutInfo: AdaptiveLayoutInfo,
  content: @Composable () -> Unit,
  pagerState: PagerState

) {
  val pagerState1: PagerState = pagerState
  // Reading currentPage recomposes the row when the pager settles on another page, so the selected
  // tab follows swipes.
  val currentPage: Int = pagerState1.currentPage
  ScrollableTabRow(
    selectedTabIndex = currentPage,
    backgroundColor = LocalTabsColors.current.backgroundColor!!,
    indicator = { tabPositions: List<TabPosition> ->
      TabRowDefaults.Indicator(
        modifier = Modifier
          .tabIndicatorOffset(pagerState = pagerState1,tabPositions = tabPositions),
        height = TabRowDefaults.IndicatorHeight * 1.5f,
        color = LocalTabsColors.current.tabActiveColor!!
      )
    },
    divider = {
      TabRowDefaults.Divider(
        color = LocalTabsColors.current.tabDividerColor!!
      )
    },
    tabs = { content() }
  )
}

@Composable
fun MakerTabRow(
  layoutInfo: AdaptiveLayoutInfo,
  content: @Composable () -> Unit,
  pagerState: PagerState
) {
  val pagerState1: PagerState = pagerState
  val currentPage: Int = pagerState1.currentPage
  TabRow(
    selectedTabIndex = currentPage,
    backgroundColor = LocalTabsColors.current.backgroundColor!!,
    indicator = { tabPositions: List<TabPosition> ->
      TabRowDefaults.Indicator(
        modifier = Modifier
          .tabIndicatorOffset(pagerState = pagerState1,tabPositions = tabPositions),
        height = TabRowDefaults.IndicatorHeight * 1.0f,
        color = LocalTabsColors.current.tabActiveColor!!
      )
    },
    divider = {
      TabRowDefaults.Divider(
        color = LocalTabsColors.current.tabDividerColor!!
      )
    },
    tabs = { content() }
  )
}
