/*
 * Renders a hero module: it asks HeroViewModel to load items for the module's preset, then reads
 * the state stored under that preset's concatenated key and either draws a pager in variant A or B
 * or reports an empty or error status through isErrorOrEmptyModule. The variant is taken from the
 * module's variantKey and falls back to B. Ticket buttons are drawn from the view model's game
 * stats, apart from the per-preset state. ShowHeroItem draws one item at a given index by choosing
 * a drawer from its runtime type.
 */
package hero.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import either.Either
import hero.model.CtaItem
import hero.model.GalleryHeroItem
import hero.model.HeroItem
import hero.model.NewsHeroItem
import hero.model.VideoHeroItem
import hero.items.HeroCtaItemDrawer
import hero.items.HeroGalleryItem
import hero.items.HeroNewsItemDrawer
import hero.items.HeroVideoItemDrawer
import games.GameEvent
import app.config3.Config
import app.ui.hero.HeroVariantB
import app.ui.hero.HeroPagerA
import app.ticketsale.buttons.showTicketButtons
import components.LoadingIndicator
import data.mapper.concatenate
import modules.ModuleStatus
import game.GameDetail
import news.NewsItem
import model.CtaHeroItem
import model.Gallery
import design.HeroVariant
import links.LinkTarget
import model.VideoItem
import app.page.Module
import module.type.ModuleType

@Composable
fun Hero(
    isVisible: Boolean,
    module: Module,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    heroViewModel: HeroViewModel = hiltViewModel(),
    onGalleryClick: (Gallery) -> Unit,
    onNewsClick: (NewsItem) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    onCTAClick: (CtaHeroItem) -> Unit,
    onMatchClick: (GameDetail) -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
) {
    // Remembered with no keys, so the variant is fixed at first composition and a later change to
    // module.variantKey is ignored. Both a null key and a key that matches no HeroVariant, such as
    // "x", give B.
    val heroVariant by remember {
        mutableStateOf(
            module.variantKey?.run {
                HeroVariant.values().find { it.key == this } ?: HeroVariant.B
            } ?: run { HeroVariant.B }
        )
    }
    // Keyed on Unit, so the load starts once while Hero stays in composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        heroViewModel.loadHero(module.preset)
    }

    // Nothing is drawn until loadHero has stored an entry, and the lookup only matches if it uses
    // the same concatenate() key that the view model writes.
    heroViewModel.heroStates[module.preset.concatenate()]?.run {
        when (hero) {
            is Either.Right -> {
                // A null list, which is the default Right(null) while loading, draws nothing and
                // reports no status. Only an empty list reports EmptyStatus.
                hero.value?.let { heroList ->
                    if (heroList.isNotEmpty()) {
                        when (heroVariant) {
                            HeroVariant.A -> {
                                HeroPagerA(
                                    heroItems = heroList,
                                    onVideoClick = onVideoClick,
                                    onGalleryClick = onGalleryClick,
                                    onNewsClick = onNewsClick,
                                    onCTAClick = onCTAClick,
                                    onMatchClick = onMatchClick,
                                    onStadiumClick = onStadiumClick,
                                    heroVariant = HeroVariant.A,
                                    config = heroViewModel.session.config,
                                    heroViewModel = heroViewModel
                                )
                            }
                            HeroVariant.B -> {
                                HeroVariantB(
                                    items = heroList,
                                    onVideoClick = onVideoClick,
                                    onGalleryClick = onGalleryClick,
                                    onNewsClick = onNewsClick,
                                    onCTAClick = onCTAClick,
                                    onMatchClick = onMatchClick,
                                    onStadiumClick = onStadiumClick,
                                    heroVariant = HeroVariant.B,
                                    config = heroViewModel.session.config,
                                    heroViewModel = heroViewModel
                                )
                            }
                        }
                    } else {
                        isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
                    }
                }
            }
            is Either.Left -> {
                // A Left whose message equals ModuleType.HERO.key counts as an empty module. Any
                // other message is reported as ErrorStatus.
                isErrorOrEmptyModule(
                    if (hero.value.message == ModuleType.HERO.key) {
                        ModuleStatus.EmptyStatus
                    } else {
                        ModuleStatus.ErrorStatus
                    }
                )
            }
        }
        // The indicator is drawn in addition to whatever the branch above produced, not instead of
        // it.
        if (loading) {
            LoadingIndicator()
        }
        // Uses the view model's shared hero and loading fields rather than the per-preset state.
        // The trailing lambda clears the loading flag.
        heroViewModel.hero.value?.let { stats ->
            showTicketButtons(stats, heroViewModel.loading.value, onTicketButtonClicks) {
                heroViewModel.loading.value = false
            }
        }
    }
}
@Composable fun ShowHeroItem(
    heroItems: List<HeroItem?>,
    index: Int,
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
    // Throws if index is outside heroItems. Null entries and types not listed here draw nothing.
    when (val item = heroItems[index]) {
        is VideoHeroItem -> HeroVideoItemDrawer(item.video, heroVariant) { onVideoClick(it) }
        is GalleryHeroItem -> HeroGalleryItem(item.gallery, heroVariant) { onGalleryClick(it) }
        is NewsHeroItem -> HeroNewsItemDrawer(item.news, heroVariant) { onNewsClick(it) }
        is CtaItem -> HeroCtaItemDrawer(item.cta, heroVariant) { onCTAClick(it) }
        else -> Unit
    }
}
