/*
 * Shows a match screen as a row of tabs above a horizontally swiping pager, one page per entry in
 * tabs. The tab row and the pager share one pager state, so tapping a tab scrolls the pager and
 * swiping moves the highlighted tab. Each page picks its content from its tab's slug and receives
 * the same source and match, while the click callbacks are handed on to the stats and summary
 * pages.
 */
package app.gamedetail.post

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import app.theme.ThemeHost
import tabs.CategorizedTabRow
import tabs.TabHeader
import model.CategoryItem
import game.GameDetail
import gamedetail.feed.FeedScrollContent
import gamedetail.live.LiveStats
import gamedetail.summary.SummaryDrawer
import kotlinx.coroutines.launch
import lineups.emptyLineups
import lineups.lineupsDrawer
import theme.tabs.ProvideTabsColors
import tabsstate.rememberTabsScope

@Composable
fun PostScreen(
    tabs: List<CategoryItem>,
    source: String,
    match: GameDetail,
    initialPage: Int,
    onAllCompetitionsClick: () -> Unit,
    onClickRelatedContent: (
        matchId: String,
        contentId: String,
    ) -> Unit,
    onLoginRegisterClick: () -> Unit,
) {
    val tabsScope = rememberTabsScope()
    // The page count is read from tabs.size through the lambda, so the pager always has exactly
    // one page per tab. Because the state is remembered, initialPage only takes effect when the
    // state is first created.
    val pagerState = rememberPagerState(initialPage) { tabs.size }
    // scrollToPage is a suspend call, so tab clicks need this composition-bound scope to launch it
    // from a plain click handler.
    val scope = rememberCoroutineScope()

    Column {
        // The colour overrides apply only to the tab row inside this block, not to the pager
        // below.
        ProvideTabsColors(overrideColors = Theme.colorsOverrides) {
            // Deriving activeIndex from pagerState.currentPage lets the highlight follow swipes as
            // well as clicks. scrollToPage jumps straight to the page without animating.
            CategorizedTabRow(
                tabsScope,
                pagerState,
                content = {
                    tabs.forEachIndexed { index, item ->
                        TabHeader(
                            index = index,
                            activeIndex = pagerState.currentPage,
                            tab = item,
                            onTabClick = {
                                scope.launch { pagerState.scrollToPage(it) }
                            },
                        )
                    }
                },
            )
        }

        // wrapContentHeight together with Alignment.Top lets each page take its own height and sit
        // at the top, instead of being centred when pages differ in height. The lambda's it is the
        // page index, which is always within tabs because the page count is tabs.size.
        HorizontalPager(
            state = pagerState,
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Pages are chosen by tab key rather than position, so reordering tabs needs no change
            // here; an unrecognised key renders an empty page instead of failing.
            when (tabs[it].slug) {
                "feed" -> {
                    Column {
                        FeedScrollContent(
                            source = source,
                            match = match,
                        )
                    }
                }

                "stats" -> {
                    // The stats, summary and lineups pages read the match id from match and the source from source.
                    LiveStats(
                        source = source,
                        match = match,
                        onAllCompetitionsClick = onAllCompetitionsClick,
                    )
                }

                "summary" -> {
                    Column {
                        SummaryDrawer(
                            source = source,
                            match = match,
                            onClickRelatedContent = onClickRelatedContent,
                            onLoginRegisterClick = onLoginRegisterClick,
                        )
                    }
                }

                "lineups" -> {
                    Column {
                        // Show the empty state unless both formations (given with the lineups) are present
                        if (match.homeFormation.isNotEmpty() && match.awayFormation.isNotEmpty()) {
                            // Both formations must be non-empty before the lineups drawer is
                            // drawn. For example, a match with a home formation but an empty away
                            // formation shows the empty state.
                            lineupsDrawer(
                                source = source,
                                match = match,
                            )
                        } else {
                            // The empty state shows the app's no-lineups text.
                            emptyLineups(stringResource(R.string.empty_lineups))
                        }
                    }
                }

                else -> {
                }
            }
        }
    }
}
