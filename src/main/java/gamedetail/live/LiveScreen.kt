/*
 * Shows a live game's detail screen as a tab row above a horizontal pager, both driven by one
 * shared pager state so that tapping a tab and swiping pages stay in step. Each page finds its tab
 * by index and picks what to show by the tab's slug: summary, stats, lineups or feed. Every page
 * gets the same source and match.
 */
package gamedetail.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weldaria.styles.ui.theme.Theme
import app.ui.pagertabs.currentLayoutInfo
import model.CategoryItem
import gamedetail.feed.FeedScrollContent
import gamedetail.summary.SummaryDrawer
import kotlinx.coroutines.launch
import lineups.lineupsDrawer
import game.GameDetail
import tabs.CategorizedTabRow
import tabs.TabHeader
import theme.tabs.ProvideTabsColors

@Composable
fun LiveScreen(
    tabs: List<CategoryItem>,
    source: String,
    match: GameDetail,
    initialPage: Int,
    onAllCompetitionsClick: () -> Unit,
    onClickRelatedContent: (String, String) -> Unit,
    onLoginRegisterClick: () -> Unit,
) = Column(verticalArrangement = Arrangement.Top) {
    val adaptiveLayoutInfo = currentLayoutInfo()
    // The page count is read through a lambda from tabs.size, so the pager follows the list's
    // current length. initialPage is only used when the state is first remembered.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabs.size })
    // scrollToPage is a suspend call, so tab clicks need a coroutine scope tied to this
    // composition.
    val scope = rememberCoroutineScope()

    ProvideTabsColors(Theme.colorsOverrides) {
        CategorizedTabRow(adaptiveLayoutInfo, pagerState) {
            tabs.forEachIndexed { index, tab ->
                // Selecting a tab jumps the pager to its page
                TabHeader(index, pagerState.currentPage, tab) { page ->
                    scope.launch {
                        // This jumps straight to the page without animating through the pages in
                        // between.
                        pagerState.scrollToPage(page)
                    }
                }
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Here it is the page index, which always lies below tabs.size because pageCount comes
        // from that list.
        val tab = tabs[it]
        // Any slug not matched below leaves its page empty.
        when (tab.slug) {
            "summary" -> {
                Column {
                    SummaryDrawer(
                        source,
                        match,
                        onClickRelatedContent = onClickRelatedContent,
                        onLoginRegisterClick = onLoginRegisterClick,
                    )
                }
            }
            "stats" ->{
                LiveStats(
                    source = source,
                    match = match,
                    onAllCompetitionsClick = onAllCompetitionsClick,
                )
            }

            "lineups" -> {
                Column {
                    lineupsDrawer(source,match)
                }
            }

            "feed"->{
                Column {
                    FeedScrollContent(source,match)
                }
            }

            else -> {}
        }
    }
}
