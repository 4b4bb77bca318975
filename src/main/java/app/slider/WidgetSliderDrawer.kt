/*
 * Renders a horizontally paged slider of mixed items inside a module header/footer, with a page
 * indicator under the pager. One pagerState is shared by the pager, each page's content and the
 * indicator, so the indicator always reflects the page shown. Tapping the indicator launches a
 * coroutine that animates to the next page, wrapping from the last page back to the first.
 */
package app.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import app.theme.ThemeHost
import app.theme.ThemeAccessors
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleHeaderModel
import app.ui.pagertabs.currentLayoutInfo
import indicator.PagerIndicator
import objectstyle.ObjectStyleProvider
import objectstyle.ObjectStyleType
import moduleheader.ModuleHeaderFooter
import model.Gallery
import model.VideoItem
import news.NewsItem
import variants.SliderVariant

@Composable
fun drawWidgetSlider(
    items: List<Any>,
    sliderVariant: SliderVariant,
    gridConfig: GridConfig? = null,
    moduleHeaderModel: ModuleHeaderModel,
    onHeaderActionClick: (ButtonAction) -> Unit,
    onGalleryClick: (Gallery) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onNewsClick: (NewsItem) -> Unit,
) {
    // This scope is tied to the composition, so a scroll animation started from the indicator is
    // cancelled when the slider leaves the screen.
    val scope = rememberCoroutineScope()
    currentLayoutInfo()
    // The page count is read through a lambda, so a new items list with a different size changes
    // the page count without recreating the pager state.
    val pagerState = rememberPagerState(pageCount = { items.size })
    // Remembered so the value survives recomposition; it is passed to the header as showContent.
    val showHeader = remember { mutableStateOf(true) }
    Column(verticalArrangement = Arrangement.Top) {
        // Header wrapping the slider content
        ModuleHeaderFooter(
            moduleHeaderModel = moduleHeaderModel,
            buttonAction = onHeaderActionClick,
            showContent = showHeader.value,
            gridConfig = gridConfig
        ) {
            Box(modifier = Modifier.fillMaxWidth() ) {

                // The equal start and end padding narrows each page so parts of the neighbouring
                // pages show at the sides, and bottom alignment lines up pages of different
                // heights.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(
                        start = ThemeAccessors.spacings.size70,
                        top = ThemeAccessors.spacings.size20,
                        end = ThemeAccessors.spacings.size70,
                        bottom = ThemeAccessors.spacings.size40
                    ),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The click callbacks are passed by position, so their order here (news,
                    // gallery, video) must match the parameter order of SliderPageContent.
                    SliderPageContent(
                        pagerState = pagerState,
                        items = items,
                        sliderVariant = sliderVariant,
                        page = it,
                        onNewsClick,
                        onGalleryClick,
                        onVideoClick
                    )
                }

            }
            // Indicator
            ObjectStyleProvider(
                ThemeAccessors.colorsOverrides, ObjectStyleType.SLIDER
            ) {
                // currentPage is zero-based, so one is added to make the index one-based: the
                // first page shows as 1.
                PagerIndicator(
                    itemsSize = items.size,
                    currentIndex = pagerState.currentPage + 1,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = ThemeHost.SpacingsLocal.current.size40),
                    useHover = false,
                    true
                ) {
                    // Advance to the next page, wrapping around to the first
                    scope.launch {
                        // With three items, page 2 is the last, so a tap scrolls back to page 0;
                        // from page 0 or 1 it moves one page forward.
                        if (pagerState.currentPage == items.size - 1) {
                            pagerState.animateScrollToPage(0)
                        } else {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }
            }
        }
    }
}
