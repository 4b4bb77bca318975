/*
 * Renders the news drawer from the categories state: an error view with retry, a tab row over a
 * pager with one page per category, or a single list for the whole preset when there are no
 * categories. Each list comes from viewModel.getPagedNews and is drawn by ShowNewsTabContent.
 * ShowNewsTabContent reads that list's error flag from viewModel.pagedStatesByTab, keyed by
 * preset.concatenate() plus the category id. Analytics events fire once for the single list and on
 * every page change in the tabbed view.
 */
package app.allnews

import app.theme.ThemeAccessors
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.page.MetadataCollection
import app.page.Preset
import app.theme.ThemeHost
import app.ui.pagertabs.AdaptiveLayoutInfo
import components.LoadingIndicator
import components.SurfaceContainer
import data.mapper.concatenate
import either.Either
import errors.ErrorView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import news.NewsItem
import model.CategoryItem
import news.NewsVariant
import tabs.CategorizedTabRow
import theme.tabs.ProvideTabsColors

@Composable
fun AllNewsDrawer(
	telemetry: DataLayerTracker,
	tabsConfig: Preset,
	categoriesState: AllNewsViewModel.UiStateCategories?,
	viewModel: AllNewsViewModel,
	preset: Preset,
	pagerState: AdaptiveLayoutInfo,
	featuredVariant: NewsVariant,
	listVariant: NewsVariant,
	enabled: Boolean,
	metadataCollection: List<MetadataCollection>,
	onClick: (NewsItem, Boolean) -> Unit,
) {
	val context = LocalContext.current
	// A null state draws nothing, not even the loading indicator.
	if (categoriesState == null) {
		return
	}
	// A Right whose value is null draws no content, but the loading indicator below can still
	// show.
	when (val categories = categoriesState.categories) {
		is Either.Right -> categories.value?.let { tabs ->
			when {
				tabs.isNotEmpty() -> {
					// This function's pagerState parameter is the AdaptiveLayoutInfo and goes in
					// positionally as adaptiveLayoutInfo. The named pagerState is a new PagerState
					// that starts at page 0 and has one page per tab.
					ShowTabs(
						context,
						telemetry,
						tabs,
						viewModel,
						preset,
						pagerState,
						featuredVariant,
						listVariant,
						enabled,
						metadataCollection,
						onClick,
						pagerState = rememberPagerState(0) { tabs.size }
					)
				}

				else -> {
					// With an empty tab list, the category id is null, so the state key in
					// ShowNewsTabContent is the preset's alone. Telemetry is passed here, so the
					// NEWS event fires.
					val newsState = viewModel.getPagedNews(preset, null, metadataCollection)
					ShowNewsTabContent(
						context, telemetry, viewModel, preset, newsState, featuredVariant, listVariant, onClick
					)
				}
			}
		}


		is Either.Left -> {
			ErrorView(
				error = categories.value,
				onRefresh = {
					viewModel.viewModelScope.launch {
						// The reload is forced only when hideAllTab is exactly true; false or null
						// do not force it.
						val forceRefresh = tabsConfig.hideAllTab == true
						TabsCategoriesLoader(viewModel, tabsConfig, context, forceRefresh).load()
					}
				})
		}
	}
	// This is emitted after the content in every non-null state, errors included.
	if (categoriesState.loading) {
		LoadingIndicator()
	}
}

@Composable
fun ShowNewsTabContent(
	context: Context,
	telemetry: DataLayerTracker? = null,
	viewModel: AllNewsViewModel,
	preset: Preset,
	newsState: Flow<PagingData<NewsItem>>,
	featuredVariant: NewsVariant,
	listVariant: NewsVariant,
	onClick: (NewsItem, Boolean) -> Unit,
	categoryId: String? = null,
) {
	// The flow is collected before the branch so the error view's retry can call refresh on it.
	val newsItems = newsState.collectAsLazyPagingItems()
	if (telemetry != null) {
		// LaunchedEffect(Unit) runs once each time this enters composition. Tab pages pass null
		// telemetry, so only the untabbed list sends this event.
		LaunchedEffect(Unit) {
			val event = SectionUrlBuilder(AnalyticsScreen.NEWS).buildRoute("", "")
			telemetry.trackEvent(event, null)
		}
	}
	val tabStates = viewModel.pagedStatesByTab
	// The key is the preset's and the tab's, as the view model writes it.
	val tabState = tabStates[preset.concatenate() + categoryId.orEmpty()]
	// If the map has no entry yet, the list is shown.
	if (tabState != null && tabState.error) {
		ErrorView(
			error = tabState.errorType,
			onRefresh = {
				// Reset this tab's state before reloading its pages
				viewModel.pagedStatesByTab[preset.concatenate() + categoryId.orEmpty()] = AllNewsViewModel.UiErrorPagedState(error = false)
				newsItems.refresh()
			})
	} else {
		val spacings = ThemeAccessors.spacings
		SurfaceContainer(Modifier.padding(horizontal = spacings.medium)) {
			// The raw flow is passed on, not the collected items.
			ShowPagedList(viewModel, newsState, featuredVariant, listVariant, onClick)
		}
	}
}

@Composable
fun ShowTabs(
	context: Context,
	telemetry: DataLayerTracker,
	categories: List<CategoryItem>,
	viewModel: AllNewsViewModel,
	preset: Preset,
	adaptiveLayoutInfo: AdaptiveLayoutInfo,
	featuredVariant: NewsVariant,
	listVariant: NewsVariant,
	enabled: Boolean,
	metadataCollection: List<MetadataCollection>,
	onClick: (NewsItem, Boolean) -> Unit,
	pagerState: PagerState,
) {
	val coroutineScope = rememberCoroutineScope()
	Column {
		val colorsOverrides = ThemeAccessors.colorsOverrides
		ProvideTabsColors(colorsOverrides) {
			// The third argument is true only with three or more categories.
			CategorizedTabRow(adaptiveLayoutInfo, pagerState, categories.size > 2) {
				categories.forEachIndexed { index, category ->
					Tab(
						selected = pagerState.currentPage == index,
						onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
						text = { Text(category.name) }
					)
				}
			}
		}
		// Track every category the user lands on
		LaunchedEffect(pagerState) {
			// snapshotFlow emits the current page first, then each change, so the opening tab is
			// also tracked.
			snapshotFlow { pagerState.currentPage }.collect { page ->
				val event = SectionUrlBuilder(AnalyticsScreen.NEWS_CATEGORYNAME).buildRoute(categories[page].name, "")
				telemetry.trackEvent(event, null)
			}
		}
		// Pages are composed lazily, and each one asks the view model for its category's paged
		// flow when composed.
		HorizontalPager(state = pagerState) { page ->
			val categoryId = categories[page].id
			val newsState = viewModel.getPagedNews(preset, categoryId, metadataCollection)
			// Telemetry is null here, so pages skip the NEWS event; the effect above covers them.
			ShowNewsTabContent(
				context, null, viewModel, preset, newsState, featuredVariant, listVariant, onClick, categoryId
			)
		}
	}
}
