/*
 * Renders a category-driven gallery screen in Compose. VelraRexDrawer reads the view model's
 * categories state and shows one of three things: an error view with retry, a tabbed pager of
 * categories, or a single untabbed gallery grid. A loading indicator is drawn after that content
 * while loading. ShowTabs pairs a tab row with a HorizontalPager, builds one paging flow per
 * category id and hands each page to ShowGalleryTabContent. ShowGalleryTabContent shows either the
 * grid or an error view driven by the view model's tabStates. Analytics events go through the
 * tracker when the untabbed screen enters composition and for each pager page settled on.
 */
package velrarex

import android.content.Context
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.config.AnalyticsScreen
import app.gallery2.GalleryListCardVariant
import app.page.MetadataCollection
import app.page.Preset
import app.theme.ThemeAccessors
import app.ui.pagertabs.AdaptiveLayoutInfo
import components.LoadingIndicator
import components.SurfaceContainer
import errors.ErrorView
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.CategoryItem
import model.Gallery
import tabs.CategorizedTabRow
import app.video.allvideos.CategoryTabsContent
import theme.tabs.ProvideTabsColors

@Composable
fun VelraRexDrawer(
    telemetry: DataLayerTracker,
    tabsConfig: Preset,
    categoriesState: VelraRexViewModel.CategoriesState?,
    viewModel: VelraRexViewModel,
    preset: Preset ,
    pagerState: AdaptiveLayoutInfo ,
    galleryVariant: GalleryListCardVariant,
    metadata: List<MetadataCollection> ,
    onGalleryClick: (Gallery) -> Unit
) {
    val context = LocalContext.current
    // A null state draws nothing at all, not even the loading indicator.
    categoriesState?.let { categories ->
        when (val categoriesFetched = categories.categories) {
            is Either.Left -> {
                ErrorView(
                    error =
                    categoriesFetched.value,
                    onRefresh = {
                        val defaultTab = tabsConfig.hideAllTab == true
                        viewModel.viewModelScope.launch {
                            viewModel.retryCategories(tabsConfig, context, defaultTab)
                        }
                    }

                )

            }

            is Either.Right -> {
                // A null list draws no content. A non-empty list gets tabs, and an empty list gets
                // one gallery fetched with a null category slug.
                categoriesFetched.value?.let { categoryTabs ->
                    when {
                        categoryTabs.isNotEmpty() -> ShowTabs(
                            context,
                            telemetry,
                            categoryTabs,
                            galleryVariant,
                            viewModel,
                            preset,
                            pagerState,
                            rememberPagerState(pageCount = { categoryTabs.size }),
                            metadata,
                            onGalleryClick
                        )
                        else -> ShowGalleryTabContent(
                            context,
                            telemetry,
                            preset = preset,
                            galleryState = remember(preset) {
                                // The flow is keyed only on preset, so it is rebuilt when the
                                // preset changes but not when metadata changes.
                                viewModel.pagingGalleries(
                                    preset = preset,
                                    categorySlug = null,
                                    metadata = metadata
                                )
                            },
                            viewModel,
                            galleryVariant,
                            onGalleryClick
                        )
                    }

                }
            }
        }

        // This is drawn after the branches above, so the indicator can appear together with the
        // error view or the galleries.
        if (categories.loading) {
            LoadingIndicator()
        }
    }
}

@Composable
fun ShowGalleryTabContent(
    context:Context,
    telemetry: DataLayerTracker? = null ,
    preset: Preset ,
    galleryState: Flow<PagingData<Gallery>>,
    viewModel: VelraRexViewModel,
    galleryVariant: GalleryListCardVariant,
    onClick: (Gallery) -> Unit
) {

    // The items are collected here so the error view's refresh can reach the same pager, while the
    // grid itself receives the flow.
    val galleries = galleryState.collectAsLazyPagingItems()
    // ShowTabs passes no tracker, so only the untabbed path reports the GALLERIES screen. The
    // effect is keyed on Unit, so it fires once each time this enters composition.
    telemetry?.let {
        LaunchedEffect(Unit) {
            telemetry.trackEvent(
                hierarchy = SectionUrlBuilder(AnalyticsScreen.GALLERIES)
                    .buildRoute(extra = "", extra2 = ""), content = null
            )

        }
    }
    // The tabStates key is derived from the preset alone. All pages in ShowTabs pass the same
    // preset, so they share one state entry.
    val abQTab = preset.concatenate()
    // The entry's loading flag selects the error view. A missing entry counts as false and shows
    // the grid.
    val shouldRetry = viewModel.tabStates[abQTab]?.loading ?: false
    if( shouldRetry ) {
        // On refresh the entry is reset to TabState(false) before the items are refreshed. The
        // next composition then shows the grid again until the view model marks the entry
        // otherwise.
        ErrorView(
            error =
            viewModel.tabStates[abQTab]?.error!!,
            onRefresh = {
                viewModel.tabStates[abQTab] = VelraRexViewModel.TabState(false)
                galleries.refresh()
            }

        )
    } else {
        val thSpacing = ThemeAccessors.spacings
        SurfaceContainer(modifier = Modifier.padding(horizontal = thSpacing.size40)) {
            JsCallbacks.galleryGrid(
                viewModel = viewModel,
                galleryState = galleryState,
                variant = galleryVariant,
                onClick = onClick
            )
        }

    }

}

@Composable
fun ShowTabs(
    context: Context,
    telemetry: DataLayerTracker,
    list: List<CategoryItem>,
    galleryVariant: GalleryListCardVariant,
    viewModel: VelraRexViewModel,
    preset: Preset,
    pagerState: AdaptiveLayoutInfo,
    newPagerState: PagerState,
    metadata: List<MetadataCollection>,
    onGalleryClick: (Gallery) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        val tabsOverride = ThemeAccessors.colorsOverrides
        ProvideTabsColors(overrideColors = tabsOverride ) {
            // Start and end padding are added only for three or more tabs; for example, two
            // categories get none.
            val addStartEndPadding = list.size > 2
            CategorizedTabRow(pagerState, newPagerState,  addStartEndPadding) {
                CategoryTabsContent(list, newPagerState, coroutineScope)
            }
        }

        // Report each category page the user lands on
        LaunchedEffect(newPagerState) {
            // snapshotFlow emits the current page at once and then each new value. Landing on page
            // 0 and then swiping to page 2 reports list[0] and then list[2]. The effect is keyed
            // only on the pager state, so it keeps the list it captured when it started.
            snapshotFlow { newPagerState.currentPage }
                .collect { page ->
                    val value = list[page]
                    telemetry.trackEvent(
                        hierarchy = SectionUrlBuilder(AnalyticsScreen.GALLERIES_CATEGORYNAME).buildRoute(extra = value.name, extra2 = ""),
                        content = null
                    )
                }
        }

        HorizontalPager(state = newPagerState) { page ->


            val item = list[page]
            // The category id serves as the category slug for the paging request.
            val feedInput = item.id

            // Remembered per tab, so recomposing a page keeps its pager and loaded pages.
            val galleries = remember(feedInput) { viewModel.pagingGalleries(preset, feedInput, metadata) }

            // No tracker is passed here, so pages report only through the page-change effect
            // above.
            ShowGalleryTabContent(
                context,
                preset = preset,
                galleryState = galleries,
                viewModel = viewModel,
                galleryVariant = galleryVariant,
                onClick = onGalleryClick

            )

        }
    }
}
