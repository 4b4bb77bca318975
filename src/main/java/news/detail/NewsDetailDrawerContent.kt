/*
 * Lays out the article body from top to bottom: header, optional lead, reactions bar, content
 * blocks, then the next article and related articles under the news card colours.
 * NewsViewModelEffect starts loading the next and related articles. The next card appears only
 * once nextNewsState holds a Right with a value and recomposition reads it.
 */
package news.detail

import analytics.DataLayerTracker
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import app.mapping.findByAliases
import modules.ModuleStatus
import app.repositories.ReactionsRepository.ContentFilter
import kotlinx.coroutines.CoroutineScope
import news.detail.blocks.ContentBlocks
import news.detail.blocks.NewsLead
import news.NewsItem
import news.NewsVariant
import either.Either
import app.theme.ThemeAccessors
import news.colors.ProvideNewsColor
import reactions.ReactionsBar
import reactions.ReactionsViewModel

/**
 * NewsDetailDrawer calls this with positional arguments, so swapping two parameters of the same
 * type, such as the gallery and video callbacks, still compiles but mixes them up.
 */
@Composable
fun NewsDetailDrawerContent(
    news: NewsItem,
    newsVariant: NewsVariant,
    detailViewModel: ReactionsViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
    onLoginClick: () -> Unit,
    telemetry: DataLayerTracker,
    isErrorOrEmptyModule: (state: ModuleStatus) -> Unit,
    onClickToGalleryDetail:(String) -> Unit,
    onClickToVideoDetail:(String) -> Unit,
    newsDetailViewModel: NewsDetailViewModel,
    onNewsClick:(NewsItem) -> Unit
) {

    NewsDetailHeader(news, newsVariant)

    if (news.excerpt.isNotEmpty()) {
        NewsLead(news.excerpt)
    }

    if (detailViewModel.session.config.reactionsConfig.status) {
        val reactionsConfig = detailViewModel.session.config.reactionsConfig
        // The bar appears only when reactions are switched on and the configured content list
        // holds the value of the ALL filter or the NEWS filter.
        if (reactionsConfig.content.contains(ContentFilter.ALL.value) || reactionsConfig.content.contains(ContentFilter.NEWS.value)) {
            ReactionsBar(
                detailViewModel, coroutineScope,
                bottomSheetState, scaffoldState,
                onLoginClick, ContentFilter.NEWS, news.id, telemetry
            )
        }
    }

    ContentBlocks(news, scaffoldState, isErrorOrEmptyModule, onClickToGalleryDetail, onClickToVideoDetail);


    // Keyed on Unit, so the loads are started once per entry into composition and not again for a
    // different news item.
    NewsViewModelEffect(newsDetailViewModel, news)

    // Reading the state's value here makes this composable recompose when the next article result
    // changes.
    val nextNews = newsDetailViewModel.nextNewsState.value.news;
    val variant = app.mapping.findByAliases(newsDetailViewModel.variant);

    // The cards read the news card colours, as in a news page module.
    ProvideNewsColor(ThemeAccessors.colorsOverrides, content = {
    (nextNews as? Either.Right)?.value?.let { NextNewsContent(it, variant, onNewsClick) }

    NewsRelatedContent(newsDetailViewModel, news, findByAliases(newsDetailViewModel.variant), onNewsClick)
    })
}
