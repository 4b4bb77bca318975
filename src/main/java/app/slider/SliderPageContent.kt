package app.slider

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import analytics.DataLayerTracker
import app.customcollection.CustomCollectionItem
import app.navigation.resolveImageUrl
import media.ImageSize
import model.Gallery
import model.VideoItem
import news.NewsItem
import slider.variants.SliderItemVariantA
import variants.SliderVariant

/**
 * One page of the slider: the news, gallery or video at [page] as a card of [sliderVariant] (the
 * tree's only design, A), its category above its title; a tap opens it.
 */
@Composable
fun SliderPageContent(
    pagerState: PagerState,
    items: List<Any>,
    sliderVariant: SliderVariant,
    page: Int,
    onNewsClick: (NewsItem) -> Unit,
    onGalleryClick: (Gallery) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
) {
    val modifier = Modifier.graphicsLayer(remember(pagerState, page) { PagerGraphicsLayerScale(pagerState, page) })
    when (val item = items[page]) {
        is NewsItem -> SliderItemVariantA(item.title, item.category.name, item.exclusiveContent, resolveImageUrl(item.image, ImageSize.LARGE), item.title, modifier, page, pagerState.currentPage, null) { onNewsClick(item) }
        is Gallery -> SliderItemVariantA(item.title, item.category, item.exclusiveContent, resolveImageUrl(item.image, ImageSize.LARGE), item.title, modifier, page, pagerState.currentPage, null) { onGalleryClick(item) }
        is VideoItem -> SliderItemVariantA(item.title, item.category.name, item.exclusiveContent, item.imageModel?.let { resolveImageUrl(it, ImageSize.LARGE) }, item.title, modifier, page, pagerState.currentPage, null) { onVideoClick(item) }
    }
}

/** One page of a custom collection's slider: the item's card under the module's [title]; a tap opens it. */
@Composable
fun SliderPageContent(
    themeConfig: DataLayerTracker,
    title: String,
    item: CustomCollectionItem,
    modifier: Modifier,
    onItemClick: (CustomCollectionItem) -> Unit,
) {
    SliderItemVariantA(item.title, title, false, resolveImageUrl(item.image, ImageSize.LARGE), item.title, modifier, null, null, null) { onItemClick(item) }
}
