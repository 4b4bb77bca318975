/*
 * Shows a team screen as a tab row over a horizontal pager, built from the categories result held
 * in UiCategoriesState. On first composition it requests categories through the getCategories
 * callback. When the result is a right value with at least one entry, each entry becomes a tab
 * header and a pager page, and tapping a tab scrolls the pager to it. A left value shows an error
 * view whose refresh calls getCategories again, and the loading flag adds a spinner whatever the
 * result.
 */
package evvotro

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import games.GamesItem
import players.PlayerItem
import model.VideoItem
import app.ui.pagertabs.currentLayoutInfo
import evvotro.EvvoTroViewModel.UiCategoriesState
import either.isRight
import either.leftOrNull
import either.rightOrNull
import kotlinx.coroutines.launch
import tabs.CategorizedTabRow
import tabs.TabHeader
import teammatches.TeamMatchesDrawer
import teamplayers.TeamPlayersDrawer
import bravemex.TabStatsDrawer
import theme.tabs.ProvideTabsColors
import app.theme.ThemeHost.ColorsOverridesLocal
import components.LoadingIndicator
import errors.ErrorView

@Composable
fun EvvoTroDrawer(
    categoriesState: UiCategoriesState,
    getCategories: (Context) -> Unit,
    teamId: String,
    onMatchClick: (GamesItem) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onPlayerClick: (PlayerItem) -> Unit
    ) {

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val adaptiveLayoutInfo = currentLayoutInfo()

    // Keyed on Unit, this runs once when the drawer enters composition, not on each recomposition;
    // after that, only the error view's refresh asks for categories again.
    LaunchedEffect (Unit) {
        getCategories(context)
    }

    val categories = categoriesState.categories
    // A right value holding null or an empty list draws no tabs and no error, so only the loading
    // indicator can appear.
    if (categories.isRight) {
        val items = categories.rightOrNull()

        items?.let {
            if (items.isNotEmpty()) {
                // The page count is read through a lambda, so the pager follows the list length;
                // three categories give pages 0 to 2, and tab indexes match page indexes.
                val pagerState = rememberPagerState(pageCount = { items.size })
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ProvideTabsColors(ColorsOverridesLocal.current) {
                        CategorizedTabRow(adaptiveLayoutInfo, pagerState) {
                            items.forEachIndexed { index, item ->
                                TabHeader(index, pagerState.currentPage, item) { i ->
                                    coroutineScope.launch {
                                        // scrollToPage is a suspend function, so the click handler
                                        // launches it in the remembered scope; it jumps to the
                                        // page without animating.
                                        pagerState.scrollToPage(i)
                                    }
                                }
                            }
                        }
                    }
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .semantics {
                                contentDescription = "pagerEvvoTroTestTag"
                            }
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        // Pages: 0 = matches, 1 = players, 2 = stats
                        if (page == 0) {
                            // Page content is picked by index alone, not by the category item, so
                            // the order of categories decides which drawer sits under which tab.
                            TeamMatchesDrawer(teamId, onMatchClick, onVideoClick)
                        } else if (page == 1) {
                            TeamPlayersDrawer(onPlayerClick, onVideoClick)
                         } else if (page == 2) {
                             TabStatsDrawer(teamId, onVideoClick)
                         }
                    }
                }
            }
        }
    } else {
        ErrorView(error = categories.leftOrNull(), onRefresh = {
            getCategories(context)
        })
    }

    // The indicator is drawn after the content or error view, so it can show together with either
    // of them.
    if (categoriesState.loading) {
        LoadingIndicator()
    }
}
