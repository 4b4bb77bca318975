/*
 * Provides two pieces of the hero carousel. HeroIndicator draws a row of page dots with one shared
 * tap. HeroPagerA pages through the hero items in a square pager, and hands the whole list, the
 * page index and every click handler to ShowHeroItem, which draws each slide.
 */
package app.ui.hero

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config3.Config
import app.theme.ThemeAccessors
import design.HeroVariant
import game.GameDetail
import hero.model.HeroItem
import hero.ui.HeroViewModel
import hero.ui.ShowHeroItem
import model.CtaHeroItem
import model.Gallery
import model.VideoItem
import news.NewsItem

/** The hero's page dots (variant B): one per page, [activePage] counted from 1; a tap calls [onNav]. */
@Composable
fun HeroIndicator(pageSize: Int, activePage: Int, modifier: Modifier = Modifier, onNav: () -> Unit) {
    // With one page or none, no dots are drawn at all.
    if (pageSize > 1) {
        // The whole row is one click target: a tap anywhere calls onNav, with no page passed.
        Row(modifier = modifier.clickable(onClick = onNav).padding(8.dp), horizontalArrangement = Arrangement.Center) {
            // Dots count from 0, so activePage 3 lights the third dot (index 2). An activePage
            // outside 1..pageSize lights none.
            repeat(pageSize) { dot ->
                val color = if (dot == activePage - 1) ThemeAccessors.colors.accent
                else ThemeAccessors.colors.text.onCard.copy(alpha = 0.3f)
                // Each dot is 8.dp with 3.dp on each side, so a dot takes 14.dp of width.
                Box(modifier = Modifier.padding(horizontal = 3.dp).size(8.dp).background(color, CircleShape))
            }
        }
    }
}

/** Hero variant A: the slides edge to edge in a square pager. */
@Composable
fun HeroPagerA(
    heroItems: List<HeroItem?>,
    onVideoClick: (VideoItem) -> Unit,
    onGalleryClick: (Gallery) -> Unit,
    onNewsClick: (NewsItem) -> Unit,
    onCTAClick: (CtaHeroItem) -> Unit,
    onMatchClick: (GameDetail) -> Unit,
    onStadiumClick: (String) -> Unit,
    heroVariant: HeroVariant,
    config: Config,
    heroViewModel: HeroViewModel,
) {
    // The count is read through a lambda, so it follows heroItems.size. Null items count as pages
    // too and reach ShowHeroItem with their index.
    val pagerState = rememberPagerState { heroItems.size }
    // BottomCenter alignment positions any content over the bottom centre of the pager.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
        // aspectRatio(1f) makes the pager as tall as it is wide.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(1f)) { index ->
            ShowHeroItem(heroItems, index, onVideoClick, onGalleryClick, onNewsClick, onCTAClick, onMatchClick,
                onStadiumClick, heroVariant, config, heroViewModel)
        }
    }
}
