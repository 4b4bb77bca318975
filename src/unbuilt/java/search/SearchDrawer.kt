/*
 * Renders a search screen as a scaffold whose content is a category tab row above a five-page
 * horizontal pager. ShowTabs holds an effect that restarts whenever the selected page or the query
 * changes. The effect sets the view model's category, then either calls onQueryChanged (page 0
 * with a non-empty query) or stores the flow from searchPaged in the shared searchInfoCustom
 * state. ShowTabContent reads the view model's uiState for page 0, where ShowAllTabsContent stacks
 * one section per content type. For pages 1 to 4 it reads the stored paged flow, and
 * getCategoryForPage maps each page index to the category string the view model receives.
 */
package search

import app.ui.pagertabs.AdaptiveLayoutInfo
import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import either.Either
import model.CategoryItem
import com.weldaria.maker.common.R
import com.weldaria.maker.core.ui.search.domain.SearchInfo
import com.weldaria.maker.core.ui.search.domain.entity.Search
import com.weldaria.maker.core.ui.search.domain.entity.SearchItemList
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeAccessors
import errors.SearchErrorView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import components.LoadingIndicator
import players.PlayersPagingSection
import players.PlayersSection
import sections.SearchSection
import sections.ShowSingleTab
import theme.tabs.ProvideTabsColors
import tabs.CategorizedTabRow
import timber.log.Timber
import analytics.DataLayerTracker
import app.search.SearchViewModel

/**
 * Builds the screen and passes the query, the shared paged-flow holder and both pager states down
 * to ShowTabs. The Scaffold content lambda ignores its padding parameter, which the SuppressLint
 * annotation silences.
 */
@OptIn(ExperimentalFoundationApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SearchDrawer(
    telemetry: DataLayerTracker,
    onClickCancel: () -> Unit,
    pagerState: AdaptiveLayoutInfo,
    searchViewModel: ModuleHeaderModel = hiltViewModel(),
    viewModel: SearchViewModel = hiltViewModel(),
    onElementClick: (Any) -> Unit,
) {
    // Read during composition, so later changes to query are picked up here.
    val searchValue = searchViewModel.query


    // Shared slot for the category tabs' paged results, written only by the effect in ShowTabs and
    // read by ShowTabContent. It starts as null, so pages 1 to 4 receive null until that effect
    // first assigns a flow. remember keeps the same holder across recompositions.
    val searchInfoCustom = remember { mutableStateOf<Flow<PagingData<SearchInfo>>?>(null) }

    val searchInfoAll = viewModel.searchState.collectAsStateWithLifecycle()


    // The order of these entries is the pager's page order, and each entry's index is the page
    // number passed to getCategoryForPage. Titles come from string resources and are rebuilt on
    // every composition.
    val historyList =
        listOf(
            CategoryItem("0", stringResource(R.string.search_category_all), "all"),
            CategoryItem("1", stringResource(R.string.search_category_news), "news"),
            CategoryItem("2", stringResource(R.string.search_category_galleries), "gallery"),
            CategoryItem("3", stringResource(R.string.search_category_videos), "video"),
            CategoryItem("4", stringResource(R.string.search_category_players), "player"),
        )

    val tabsList = historyList
    // pageCount reads tabsList.size lazily, giving five pages, and page 0 is the first entry, the
    // all-categories tab.
    val statePager = rememberPagerState(initialPage = 0, pageCount = { tabsList.size })

Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                        ) {
                        }
                    }
                },
                modifier = Modifier.height(110.dp),
                backgroundColor = ThemeAccessors.colors.topBar.background,
                contentColor = LocalContentColor.current,
                elevation = 0.dp,
            )

        },
        backgroundColor = Theme.colors.background,
        content = {
            ShowTabs(
                telemetry = telemetry,
                searchInfoCustom = searchInfoCustom,
                list = tabsList,
                pagerState = pagerState,
                newPagerState = statePager,
                searchValue = searchValue.value,
                searchViewModel = searchViewModel,
                onElementClick = onElementClick,
            )

        },
    )
}

/**
 * Stacks news, galleries, videos and players sections top to bottom from one Search result, each
 * in its all-results form. Each see-all callback forwards its own literal key string to
 * onClickSeeAll.
 */
@Composable
fun ShowAllTabsContent(
    search: Search,
    onElementClick: (Any) -> Unit,
    onClickSeeAll: (String) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // NEWS
        SearchSection(
            searchItems = search.news,
            title = stringResource(R.string.news),
            isAll = true,
            onClickSeeAll = { onClickSeeAll("news") },
            onElementClick = onElementClick,
        )

        // GALLERIES
        SearchSection(
            searchItems = search.galleries,
            title = stringResource(R.string.galleries),
            isAll = true,
            onClickSeeAll = { onClickSeeAll("galleries") },
            onElementClick = onElementClick,
        )

        // VIDEOS
        SearchSection(
            searchItems = search.videos,
            title = stringResource(R.string.videos),
            isAll = true,
            onClickSeeAll = { onClickSeeAll("videos") },
            onElementClick = onElementClick,
        )

        // PLAYERS
        PlayersSection(
            players = search.players,
            isAll = true,
            onClickSeeAll = { onClickSeeAll("players") },
            onItemClick = onElementClick,
        )
    }
}

/**
 * Chooses what to draw for one pager page. Page 0 renders from the view model's uiState, and pages
 * 1 to 4 render from the searchInfo flow. The flow's contents depend on which category the effect
 * in ShowTabs last requested.
 */
@Composable
fun ShowTabContent(
    searchInfo: Flow<PagingData<SearchInfo>>?,
    searchViewModel: ModuleHeaderModel,
    page: Int,
    onElementClick: (Any) -> Unit,
    onClickSeeAll: (String) -> Unit,
) {
    var mNewsItemList: SearchItemList<SearchInfo>? by remember { mutableStateOf<SearchItemList<SearchInfo>?>(null) }
    var mGalleryList: SearchItemList<SearchInfo>? by remember { mutableStateOf<SearchItemList<SearchInfo>?>(null) }
    var mVideoList: SearchItemList<SearchInfo>? by remember { mutableStateOf<SearchItemList<SearchInfo>?>(null) }

    val searchFlowAll = searchViewModel.uiState

    // The loading indicator is drawn in addition to the page content below, not instead of it, and
    // it appears on every page while uiState reports loading.
    if (searchFlowAll.value.isLoading) LoadingIndicator()

    when (page) {
        0 -> {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Right with a non-null value shows the grouped results, Right with null draws
                // nothing inside the column, and Left shows the error view.
                when (val response = searchFlowAll.value.result) {
                    is Either.Right -> {
                        val search = response.value
                        if (search != null) {
                            mNewsItemList = search.news as SearchItemList<SearchInfo>
                            mGalleryList = search.galleries as SearchItemList<SearchInfo>
                            mVideoList = search.videos as SearchItemList<SearchInfo>
                            // onClickSeeAll is passed positionally after a named argument, which
                            // Kotlin accepts because it stays in its declared position.
                            ShowAllTabsContent(
                                search,
                                onElementClick = onElementClick,
                                onClickSeeAll,
                            )
                        }
                    }

                    is Either.Left -> {
                        SearchErrorView()
                    }
                }
            }
        }
        // Pages 1 to 3 differ only in their title string. All three pass the same searchInfo flow,
        // false, and a no-op see-all lambda positionally to ShowSingleTab.
        1 -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ShowSingleTab(
                    searchInfo,
                    false,
                    title = stringResource(R.string.news),
                    {},
                    onElementClick,
                )
            }
        }
        2 -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ShowSingleTab(
                    searchInfo,
                    false,
                    title = stringResource(R.string.galleries),
                    {},
                    onElementClick,
                )
            }
        }
        3 -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ShowSingleTab(
                    searchInfo,
                    false,
                    title = stringResource(R.string.videos),
                    {},
                    onElementClick,
                )
            }
        }
        4 -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The players page uses the paging variant with no preloaded players list, a fixed
                // non-loading flag and a no-op see-all action.
                PlayersPagingSection(
                    playersLazyPagingItems = searchInfo,
                    isLoading = false,
                    onClickSeeAll = {},
                    onItemClick = onElementClick,
                    players = null,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShowTabs(
    telemetry: DataLayerTracker,
    searchInfoCustom: MutableState<Flow<PagingData<SearchInfo>>?>,
    list: List<CategoryItem>,
    pagerState: AdaptiveLayoutInfo,
    newPagerState : PagerState,
    searchValue: String,
    searchViewModel: ModuleHeaderModel,
    onElementClick: (Any) -> Unit,
) {
    // The scope is tied to this composition. Tab clicks need it because animateScrollToPage is a
    // suspend function and cannot be called directly from onClick.
    val coroutineScope = rememberCoroutineScope()
    Column {
        ProvideTabsColors(Theme.colorsOverrides) {
            CategorizedTabRow(
                pagerState,
                newPagerState,
            ) {
                // Builds one Tab per category and marks it selected when the pager's current page
                // equals its index. For example, tapping index 2 animates the pager to page 2,
                // which changes currentPage and restarts the effect below.
                list.forEachIndexed { index, category ->
                    Tab(
                        selected = newPagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                newPagerState.animateScrollToPage(index)
                            }
                        },
                        text = { Text(category.title) },
                    )
                }
            }

        }

        // Each page the pager composes shows its own tab.
        HorizontalPager(
            state = newPagerState,
        ) { page ->
            ShowTabContent(
                searchInfo = searchInfoCustom.value,
                searchViewModel = searchViewModel,
                page = page,
                onElementClick = onElementClick,
                onClickSeeAll = { category ->
                },
            )
        }

        // Keyed on currentPage and searchValue, so this restarts, cancelling the previous run, on
        // every tab change or query change. The selected tab's category is set here, once per
        // run, rather than during composition.
        LaunchedEffect(newPagerState.currentPage, searchValue) {
            // Debug log of the page the effect is running for.
            Timber.d("CURRENT PAGE: ${newPagerState.currentPage}")
            // The category is set before any search call, so page 0 sets the empty string, and so
            // does any index outside 1 to 4.
            searchViewModel.setCategory(getCategoryForPage(newPagerState.currentPage))
            when (newPagerState.currentPage) {
                0 -> {
                    // Only page 0 with a non-empty query goes through onQueryChanged, and page 0
                    // shows its results through uiState, not through searchInfoCustom. With an
                    // empty query, page 0 instead falls through to searchPaged with an empty
                    // category and an empty query.
                    if (searchValue.isNotEmpty()) {
                        searchViewModel.onQueryChanged(
                            telemetry,
                            getCategoryForPage(0),
                            searchValue,
                            false,
                        )
                    } else {
                        val response =
                            searchViewModel.searchPaged(
                                telemetry,
                                getCategoryForPage(newPagerState.currentPage),
                                searchValue,
                                false,
                            )
                        // Assigning the holder's value makes the pager's pages recompose with the
                        // new flow in place of the previous one.
                        searchInfoCustom.value = response
                    }
                }
                else -> {
                    // Pages 1 to 4 always fetch paged results for their own category. For example,
                    // page 3 requests "video" with the current query, and the returned flow
                    // replaces whatever the holder held before.
                    val response =
                        searchViewModel.searchPaged(
                            telemetry,
                            getCategoryForPage(newPagerState.currentPage),
                            searchValue,
                            false,
                        )
                    searchInfoCustom.value = response
                }
            }
        }
    }
}

/**
 * Maps a pager index to the category string sent to the view model: 1 to "news", 2 to "gallery", 3
 * to "video" and 4 to "player". Page 0 and any other index return the empty string. The mapping
 * must stay in the same order as the category list built in SearchDrawer.
 */
fun getCategoryForPage(page: Int): String {
    return when (page) {
        0 -> ""
        1 -> "news"
        2 -> "gallery"
        3 -> "video"
        4 -> "player"
        else -> ""
    }
}
