/*
 * Shows a match's pre-game detail as a tab row above a horizontal pager, with one page per entry
 * in tabs. One pager state drives both the tab row and the pager, so tapping a tab and swiping
 * between pages move together. Each page picks its content by the slug of its tab: "preview",
 * "lineups" or "stats". A tab with any other slug gets an empty page.
 */
package ui.gamedetail.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.video.allvideos.CategoryTabsContent
import com.weldaria.maker.common.R
import androidx.compose.ui.unit.dp
import app.ui.pagertabs.currentLayoutInfo
import model.CategoryItem
import gamedetail.live.LiveGameDetail
import game.GameDetail
import lineups.emptyLineups
import lineups.lineupsDrawer
import players.PlayerList
import tabs.CategorizedTabRow
import theme.tabs.ProvideTabsColors
import com.weldaria.styles.ui.theme.Theme

@Composable
fun PreviewScreen(
    tabs: List<CategoryItem>,
    match: GameDetail,
    initialPage: Int,
    source: String,
    onAllCompetitionsClick: () -> Unit,
) {
    val layoutInfo = currentLayoutInfo()

    // The page count is a lambda over tabs.size, so the pager follows the list's current length,
    // and tabs[index] below stays in range for every page it draws.
    val pagerState: PagerState =
        rememberPagerState (initialPage, pageCount = { tabs.size })
    // This scope is handed to the tab content along with the pager state, so a tab can launch
    // pager work from a click handler rather than during composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProvideTabsColors(overrideColors = Theme.colorsOverrides) {
            // The tab row gets both the layout info read above and the pager state, and the tab
            // labels come from the same tabs list the pager pages through.
            CategorizedTabRow(
                pagerState = layoutInfo,
                newPagerState = pagerState,
            ) { CategoryTabsContent(tabs, pagerState, scope) }
        }

        // With wrapContentHeight the pager takes the height of the page being shown instead of
        // filling the parent.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) { index ->
            when (tabs[index].slug) {
                "preview" -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The player list is added only when the match has events, so a match with
                        // none shows just the detail view.
                        if (match.events.isNotEmpty()) {
                            PlayerList(
                                Modifier.fillMaxWidth().padding(top = 16.dp),
                                match,
                                emptyList(),
                            )
                        }
                        // isPreview is true only on this page; the "stats" page calls the same
                        // composable without it, so that call uses the parameter's default.
                        LiveGameDetail(
                            source,
                            match,
                            onAllCompetitionsClick = onAllCompetitionsClick,
                            isPreview = true,
                        )
                    }
                }

                "lineups" -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Lineups are drawn only when both team names are non-empty. Otherwise the
                        // app's no-lineups text is shown.
                        if (match.homeName.isNotEmpty() && match.awayName.isNotEmpty()) {
                            lineupsDrawer(source, match)
                        } else {
                            emptyLineups(stringResource(R.string.empty_lineups))
                        }
                    }
                }

                "stats" ->
                    LiveGameDetail(source, match, onAllCompetitionsClick = onAllCompetitionsClick)
            }
        }
    }
}
