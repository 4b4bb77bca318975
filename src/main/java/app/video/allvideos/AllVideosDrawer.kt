/*
 * Draws the all-videos screen from the categories state the caller passes in. A load error shows
 * an error view whose retry reloads the tabs through LoadTabsCategories. A non-empty category list
 * gets a tab row and a horizontal pager with one paged video list per category. An empty list gets
 * a single list with no category id. Each list's error state lives in the view model's pagedStates
 * map, under a key made from the preset and the category id.
 */
package app.video.allvideos

import app.theme.ThemeAccessors
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import analytics.models.AnalyticsHierarchy
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.config.AnalyticsScreen
import errors.ErrorView
import app.listkeys.CardKeyGroup
import app.listkeys.DistributionChannel
import app.page.MetadataCollection
import app.page.Preset
import app.theme.ThemeHost
import app.ui.pagertabs.AdaptiveLayoutInfo
import model.CategoryItem
import model.VideoItem
import components.SurfaceContainer
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import tabs.CategorizedTabRow
import androidx.compose.foundation.lazy.LazyColumn
import theme.tabs.ProvideTabsColors

@Composable
fun AllVideosDrawer(
    telemetry: DataLayerTracker,
    tabsConfig: Preset,
    distribution: DistributionChannel,
    variantFeatured: CardKeyGroup,
    variantList: CardKeyGroup,
    pagerState: AdaptiveLayoutInfo,
    allVideosViewModel: AllVideosViewModel,
    preset: Preset,
    categoriesUiState: AllVideosViewModel.UiStateCategories?,
    showErrorPrompt: Boolean,
    metadataCollection: List<MetadataCollection>,
    onVideoClick: (VideoItem) -> Unit,
) {
    val context = LocalContext.current

    categoriesUiState?.let { uiState ->
        when (val state = uiState.categories) {
            is Either.Left -> {
                ErrorView(error = state.value) {
                    // Only an explicit true hides the All tab.
                    val isAllTabHidden = tabsConfig.hideAllTab == true
                    tabsConfig.let {
                        // The retry runs in the view model's scope rather than the composition's,
                        // so the reload finishes even if this error view leaves composition. It
                        // loads with tabsConfig, not preset.
                        allVideosViewModel.viewModelScope.launch {
                            LoadTabsCategories(allVideosViewModel, it, context, isAllTabHidden).load()
                        }
                    }
                }
            }

            is Either.Right -> {
                state.value?.let { category ->
                    if (category.isNotEmpty()) {
                        // The page count is read through a lambda, so it follows the list size on
                        // each recomposition; the pager opens on the first tab.
                        val newPagerState = rememberPagerState(
                            initialPage = 0,
                            initialPageOffsetFraction = 0f,
                            pageCount = { category.size },
                        )
                        ShowCategories(
                            context,
                            telemetry,
                            category,
                            pagerState,
                            distribution,
                            variantFeatured,
                            variantList,
                            allVideosViewModel,
                            preset,
                            metadataCollection,
                            onVideoClick,
                            newPagerState,
                        )
                    } else {
                        // With no categories, the videos are loaded for the preset alone, with a
                        // null category id.
                        val videosFlow: Flow<PagingData<VideoItem>> =
                            allVideosViewModel.loadPagedVideos(preset, null, metadataCollection)
                        // Only this path passes telemetry, so the plain videos screen event is
                        // sent here and not from the category pages.
                        ShowVideoTabContent(
                            context,
                            telemetry,
                            videosFlow,
                            allVideosViewModel,
                            preset,
                            distribution,
                            variantFeatured,
                            variantList,
                            null, onVideoClick,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ShowCategories(
    context: Context,
    telemetry: DataLayerTracker,
    list: List<CategoryItem>,
    pagerState: AdaptiveLayoutInfo,
    distribution: DistributionChannel,
    variantFeatured: CardKeyGroup,
    variantList: CardKeyGroup,
    viewModel: AllVideosViewModel,
    preset: Preset,
    metadataCollection: List<MetadataCollection>,
    onVideoClick: (VideoItem) -> Unit,
    newPagerState: PagerState,
) {
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        ProvideTabsColors(ThemeAccessors.colorsOverrides) {
            // The row scrolls only when there are more than two tabs; two or fewer are laid out
            // fixed.
            CategorizedTabRow(
                pagerState = pagerState,
                newPagerState = newPagerState,
                scrollable = list.size > 2,
                content = {
                    CategoryTabsContent(
                        list,
                        newPagerState,
                        scope,
                    )
                },
            )
        }
        // Keyed on the pager state, so the collector restarts only when a new pager state is
        // created.
        LaunchedEffect(key1 = newPagerState) {
            // The snapshot flow emits the current page at start and again each time it changes, so
            // the first tab is tracked on entry and then each tab swiped or tapped to. The index
            // is always within the list, because the page count is the list size.
            snapshotFlow { newPagerState.currentPage }
                .collect { index ->
                    val sectionInfo: AnalyticsHierarchy = SectionUrlBuilder(
                        AnalyticsScreen.VIDEOS_CATEGORY,
                    ).buildRoute(list[index].name, "")
                    telemetry.trackEvent(sectionInfo, null)
                }
        }

        // Each page composed by the pager asks the view model for the flow of its own category id.
        HorizontalPager(state = newPagerState) { index ->
            val videosFlow: Flow<PagingData<VideoItem>> =
                viewModel.loadPagedVideos(
                    preset,
                    list[index].id,
                    metadataCollection,
                )

            // Telemetry is null here so pages do not send the plain videos event; the tab tracking
            // above covers them.
            ShowVideoTabContent(
                context, null, videosFlow, viewModel, preset,
                distribution, variantFeatured,
                variantList, list[index].id, onVideoClick,
            )
        }
    }
}

@Composable
fun ShowVideoTabContent(
    context: Context,
    telemetry: DataLayerTracker? = null,
    videosState: Flow<PagingData<VideoItem>>,
    viewModel: AllVideosViewModel,
    preset: Preset,
    distribution: DistributionChannel,
    variantFeatured: CardKeyGroup,
    variantList: CardKeyGroup,
    categoryId: String? = null,
    onClick: (VideoItem) -> Unit,
) {
    // Collecting inside composition ties the paging flow's lifetime to this composable.
    val videos: LazyPagingItems<VideoItem> = videosState.collectAsLazyPagingItems()

    telemetry?.let {
        // Keyed on Unit, the event fires once each time this content enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            val sectionInfo: AnalyticsHierarchy =
                SectionUrlBuilder(AnalyticsScreen.VIDEOS).buildRoute(
                    "",
                    "",
                )
            it.trackEvent(sectionInfo, null)
        }
    }

    // The key is the preset's and the tab's, as the view model writes it.
    val key = preset.concatenate() + categoryId.orEmpty()
    // For example, if the preset concatenates to "P" and the category id is "7", the key is "P7";
    // with a null id it is just "P". A missing entry counts as no error.
    val uiState = viewModel.pagedStates[key]
    if (uiState?.error == true) {
        ErrorView(error = uiState.errorType) {
            // Reset the paged state for this preset before reloading
            viewModel.pagedStates[key] =
                AllVideosViewModel.UiErrorPagedState(error = false)
            // Refresh reloads the paging source from its first page.
            videos.refresh()
        }
    } else {
        val spacings = ThemeAccessors.spacings
        val modifier = Modifier.padding(horizontal = spacings.size40)
        SurfaceContainer(modifier = modifier) {
            PagedVideoList(
                videos, distribution,
                variantFeatured, variantList, onClick,
            )
        }
    }
}

/**
 * The paged videos: the first as a featured card of the featured variant, the rest as list rows of
 * the list variant.
 */
@Composable
fun PagedVideoList(
    videos: LazyPagingItems<VideoItem>,
    distribution: DistributionChannel,
    variantFeatured: CardKeyGroup,
    variantList: CardKeyGroup,
    onClick: (VideoItem) -> Unit,
) {
    // A screen height bounds the list, which a page draws inside its scrolling column (as the news list).
    LazyColumn(Modifier.height(LocalConfiguration.current.screenHeightDp.dp), verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)) {
        // Reading an item through the paged items notifies Paging of the access, which can trigger
        // loading of further pages.
        items(videos.itemCount) { index ->
            if (videos[index] == null) return@items
            // The featured card goes only at index 0, so only the first item ever uses the
            // featured variant.
            if (index == 0) PagedVideoItem(index, videos, variantFeatured, onClick)
            else PagedVideoItemList(index, videos, variantList, onClick)
        }
    }
}

/** Loads the preset's category tabs into the view model's state under the preset's key, marking it loading first. */
class LoadTabsCategories(
    private val viewModel: AllVideosViewModel,
    private val preset: Preset,
    private val context: Context,
    private val hideAllTab: Boolean,
) {
    suspend fun load() {
        // The key here is the preset's alone, with no category id appended, unlike the per-tab
        // paged keys.
        val rule = preset.concatenate()
        // Marking the state as loading before the suspending call lets the UI show loading for as
        // long as the fetch runs.
        viewModel.categoriesState[rule] = AllVideosViewModel.UiStateCategories(loading = true)
        val categories = viewModel.getTabsCategories.invoke(preset, context, hideAllTab)
        // The fetched result replaces the loading entry under the same key, with loading set to
        // false.
        viewModel.categoriesState[rule] = AllVideosViewModel.UiStateCategories(false, categories)
    }
}
