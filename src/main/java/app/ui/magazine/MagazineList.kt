/*
 * Shows the magazine catalogue. It reports the screen once, then asks the view model for
 * categories and branches on their state. Null draws nothing; an error shows ErrorView with a
 * retry. An empty list shows a single grid for category "", and otherwise the categories become
 * tabs over a pager with one grid per page. Each grid takes a paging flow for its category from
 * the view model and checks pageErrors under the same id. An entry there replaces the grid with
 * ErrorView until a retry removes it and refreshes.
 */
package app.ui.magazine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.common.utils.ImageGifLoader
import app.config.AnalyticsScreen
import app.magazine.Magazine
import app.navigation.resolveImageUrl
import app.page.Module
import app.theme.ThemeAccessors
import app.ui.pagertabs.currentLayoutInfo
import app.video.allvideos.CategoryTabsContent
import either.Either
import errors.ErrorView
import media.ImageSize
import tabs.CategorizedTabRow
import theme.colors.digitalmagazine.LocalDigitalMagazineColor
import theme.tabs.ProvideTabsColors
import uj.PrimaryAndSecondaryViewModel

/**
 * The magazines list: the magazine categories as tabs (one list when there are none), each tab its
 * magazines, page after page, two covers to a row; a tap hands the magazine to [playerClickHandler].
 */
@Composable
fun MagazineList(
    module: Module,
    telemetry: DataLayerTracker,
    playerClickHandler: (Magazine) -> Unit?,
    viewModel: PrimaryAndSecondaryViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Keyed on Unit, so it runs once each time the list enters composition: first the screen
    // event, then the category load.
    LaunchedEffect(Unit) {
        telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.MAGAZINES).buildRoute("", ""), null)
        viewModel.loadCategories(context)
    }
    // Reading categories.value recomposes the list whenever the view model replaces the result.
    when (val categories = viewModel.categories.value) {
        null -> Unit
        is Either.Left -> ErrorView(categories.value) { viewModel.loadCategories(context) }
        is Either.Right -> if (categories.value.isEmpty()) MagazineGrid(viewModel, "", playerClickHandler) else {
            val tabs = categories.value
            // The page count follows the number of categories.
            val pagerState = rememberPagerState(pageCount = { tabs.size })
            val scope = rememberCoroutineScope()
            Column(verticalArrangement = Arrangement.Top) {
                ProvideTabsColors(ThemeAccessors.colorsOverrides) {
                    // The last argument is true from three categories upward; for example, 3 tabs
                    // give true and 2 give false.
                    CategorizedTabRow(currentLayoutInfo(), pagerState, tabs.size > 2) { CategoryTabsContent(tabs, pagerState, scope) }
                }
                // Each category the user lands on is reported once.
                LaunchedEffect(pagerState) {
                    // The first emission is the starting page, so the opening category is reported
                    // too. Going back to a page later reports it again.
                    snapshotFlow { pagerState.currentPage }.collect { page ->
                        telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.MAGAZINES_CATEGORY).buildRoute(tabs[page].name, ""), null)
                    }
                }
                // Each page builds its own grid keyed by that tab's id.
                HorizontalPager(state = pagerState) { page -> MagazineGrid(viewModel, tabs[page].id, playerClickHandler) }
            }
        }
    }
}

/** One category's magazines (all with an empty id); a failed page offers to load again. */
@Composable
private fun MagazineGrid(viewModel: PrimaryAndSecondaryViewModel, category: String, onClick: (Magazine) -> Unit?) {
    // remember(category) keeps one flow per category across recompositions; a different category
    // creates a new flow.
    val magazines = remember(category) { viewModel.pagedMagazines(category) }.collectAsLazyPagingItems()
    val error = viewModel.pageErrors[category]
    if (error != null) {
        ErrorView(error) {
            // The entry is removed before refreshing, so the next composition shows the grid
            // instead of the error.
            viewModel.pageErrors.remove(category)
            magazines.refresh()
        }
        // While an error is stored, no grid is drawn.
        return
    }
    val spacing = ThemeAccessors.spacings.medium
    // A screen height bounds the grid, which a page draws inside its scrolling column.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Items that have not loaded yet read as null and draw nothing.
        items(magazines.itemCount) { index ->
            magazines[index]?.let { magazine ->
                Column(Modifier.fillMaxWidth().clickable { onClick(magazine) }) {
                    // A 2:3 ratio makes each cover 1.5 times as tall as it is wide; for example, a
                    // 160.dp column gives a 240.dp cover, cropped to fill.
                    ImageGifLoader(
                        data = resolveImageUrl(magazine.image, ImageSize.LARGE),
                        modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
                        contentScale = ContentScale.Crop
                    )
                    // The title uses the magazine theme's colour when set, otherwise the primary
                    // text colour, and is cut to two lines.
                    Text(
                        text = magazine.title,
                        color = LocalDigitalMagazineColor.current.titleColor ?: ThemeAccessors.colors.text.primary,
                        style = ThemeAccessors.typography.title40,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
