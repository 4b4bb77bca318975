/*
 * Shows a two-tab predictions view: a top bar, a tab row and a horizontal pager. The tab row and
 * the pager share one PagerState, so the selected tab and the indicator follow the pager's current
 * page. Tapping a tab passes its index to the handler built by PagerScrollHandler. Page 0 shows
 * GamePredictionScreen and page 1 shows PreviousUserPredictionsScreen, and both receive the
 * caller's scaffoldState and callbacks.
 */
package predictions2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import topbar.TopBar
import app.theme.ThemeHost
import com.weldaria.maker.common.R

@Composable
fun UserPredictionsDrawer(
    scaffoldState: ScaffoldState,
    onLegalBasesClick: (String) -> Unit,
    onBack: () -> Unit,
    onLoginClick: () -> Unit,
    onArrowClick: () -> Unit
) {
    // The order of the titles sets the tab indexes: the next-game title is index 0 and the
    // previous-predictions title is index 1. The when branches below must keep the same order.
    val tabTitles: List<String> = listOf(
        stringResource(R.string.next_game_prediction_title),
        stringResource(R.string.previous_predictions_title)
    )
    Column {
        TopBar(
            title = stringResource(R.string.my_predictions_title),
            onBack = onBack
        )
        // The page count is read from tabTitles.size, so there are two pages, one for each title.
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })
        val coroutineScope = rememberCoroutineScope()
        // Every tab gets the same currentPage value, so exactly one tab is marked selected. A new
        // PagerScrollHandler is built for each tab on each recomposition.
        UserPredictionsTabRow(pagerState) {
            tabTitles.forEachIndexed { index, title ->
                UserPredictionsTab(
                    index = index,
                    currentPage = pagerState.currentPage,
                    name = title,
                    onClick = PagerScrollHandler(pagerState, coroutineScope)
                )
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) { page ->
            when (page) {
                // Index 0 matches the first tab title.
                0 -> {
                    GamePredictionScreen(
                        onLegalBasesClick = onLegalBasesClick,
                        onLoginClick = onLoginClick,
                        scaffoldState = scaffoldState
                    )
                }

                // Index 1 matches the second tab title, and onBack is passed on here as
                // onBackPress.
                1 -> {
                    PreviousUserPredictionsScreen(
                        scaffoldState = scaffoldState,
                        onLoginClick = onLoginClick,
                        onBackPress = onBack,
                        onArrowClick = onArrowClick
                    )
                }
            }
        }
    }
}

@Composable
fun UserPredictionsTabRow(
    newPagerState: PagerState,
    content: @Composable () -> Unit
) {
    val currentPosition = newPagerState.currentPage
    val tabRowBackgroundColor = ThemeHost.ColorsLocal.current.tabs.background
    // The indicator indexes tabPositions by currentPage, so the row must hold one tab per page.
    // Multiplying by 1f keeps the default indicator height, and the empty divider removes the line
    // under the row.
    TabRow(
        selectedTabIndex = currentPosition,
        backgroundColor = tabRowBackgroundColor,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[newPagerState.currentPage]),
                height = TabRowDefaults.IndicatorHeight * 1f,
                color = ThemeHost.ColorsLocal.current.tabs.indicator
            )
        },
        divider = {},
        tabs = { content() }
    )
}

@Composable
fun UserPredictionsTab(index: Int, currentPage: Int, name: String, onClick: (Int) -> Unit) {
    // For example, when currentPage is 1, tab 1 gets the active label style and the selected text
    // colour, and tab 0 gets the default style and colour.
    val isTabSelected = currentPage == index
    val selectedFontStyle = if (isTabSelected) {
        ThemeHost.TypographyLocal.current.navLabelActive
    } else {
        ThemeHost.TypographyLocal.current.navLabelDefault
    }
    val tabTextColor = if (isTabSelected) {
        ThemeHost.ColorsLocal.current.tabs.selectedText
    } else {
        ThemeHost.ColorsLocal.current.tabs.text
    }
    // The lambda passes this tab's own index to onClick.
    Tab(
        selected = isTabSelected,
        onClick = { onClick(index) }
    ) {
        Text(
            modifier = Modifier.padding(ThemeHost.SpacingsLocal.current.size40),
            text = name,
            color = tabTextColor,
            style = selectedFontStyle
        )
    }
}
