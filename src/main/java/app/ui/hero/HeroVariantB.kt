/*
 * Shows hero items in a fixed-height horizontal pager, with a page indicator underneath. The pager
 * and the indicator share one pager state: swiping changes the page the indicator reports, and the
 * indicator's navigation callback scrolls the pager forward. Each page's content and click
 * handling are delegated to ShowHeroItem.
 */
package app.ui.hero

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config3.Config
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeAccessors
import model.CtaHeroItem
import model.Gallery
import design.HeroVariant
import model.VideoItem
import hero.ui.HeroViewModel
import hero.ui.ShowHeroItem
import hero.model.HeroItem
import kotlinx.coroutines.launch
import game.GameDetail
import news.NewsItem
import app.theme.hero.MakerHeroColor

@Composable
fun HeroVariantB(
    items: List<HeroItem?>,
    onVideoClick: (VideoItem) -> Unit,
    onGalleryClick: (Gallery) -> Unit,
    onNewsClick: (NewsItem) -> Unit,
    onCTAClick: (CtaHeroItem) -> Unit,
    onMatchClick: (GameDetail) -> Unit,
    onStadiumClick: (String) -> Unit,
    heroVariant: HeroVariant,
    config: Config,
    heroViewModel: HeroViewModel
) {
    // The indicator's onNav callback is not a suspend context, but animateScrollToPage is a
    // suspend call, so this composition-bound scope is used to launch it.
    val scope = rememberCoroutineScope()
    // Plain number, converted to dp where the pager box is sized.
    val heroPagerHeight = 400

    // The page count is a lambda, so it reflects the current size of items whenever the pager
    // reads it; paging starts on the first item.
    val pagerState = rememberPagerState(
        pageCount = { items.size },
        initialPage = 0
    )

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(Modifier.fillMaxWidth().height(heroPagerHeight.dp)) {
            // The page lambda receives the page index; ShowHeroItem gets the whole nullable list
            // plus that index and resolves the entry itself.
            HorizontalPager(state = pagerState) {
                ShowHeroItem(
                    heroItems = items,
                    index = it,
                    onVideoClick = onVideoClick,
                    onGalleryClick = onGalleryClick,
                    onNewsClick = onNewsClick,
                    onCTAClick = onCTAClick,
                    onMatchClick = onMatchClick,
                    onStadiumClick = onStadiumClick,
                    heroVariant = heroVariant,
                    config = config,
                    heroViewModel = heroViewModel
                )
            }
        }
        // Only the indicator is wrapped in MakerHeroColor with the theme's color overrides; the
        // pager is not.
        MakerHeroColor(Theme.colorsOverrides) {
            // activePage is one-based: currentPage 0 is passed as 1, so with 3 items the last page
            // shows as 3 of 3.
            HeroIndicator(
                pageSize = items.size,
                activePage = pagerState.currentPage + 1,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(bottom = ThemeAccessors.spacings.size40),
                onNav = {
                    // Moves to the next page, wrapping around to the first after the last one.
                    scope.launch {
                        // With 3 items, page 2 is the last one and scrolls to 0, while page 1
                        // scrolls to 2.
                        if (pagerState.currentPage == items.size - 1) {
                            pagerState.animateScrollToPage(0)
                        } else {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
            )
        }
    }
}
