/*
 * Draws the head of a news article and the list of related articles shown under it.
 * NewsDetailHeader puts a padded column of category, title and meta line between two possible
 * spots for the shared image, and the variant picks which spot is used. NewsRelatedContent takes
 * the related articles from the view model and shows them as highlighted cards of the same
 * variant.
 */
package news.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.news.highlighted.NewsHighlightedItem
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import media.ImageSize
import news.NewsItem
import news.NewsVariant

/**
 * The article's head: its image, category, title, date and author. Variant A puts the image
 * first, variant B the title.
 */
@Composable
fun NewsDetailHeader(news: NewsItem, newsVariant: NewsVariant) {
    Column(verticalArrangement = Arrangement.Top) {
        // Only one of the two image spots is ever filled, because the variant is either A or B.
        if (newsVariant == NewsVariant.A) NewsDetailImage(news)
        Column(
            modifier = Modifier.padding(ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
        ) {
            Text(news.category.name, style = ThemeAccessors.typography.text10m, color = ThemeAccessors.colors.text.secondary)
            Text(news.title, style = ThemeAccessors.typography.title30, color = ThemeAccessors.colors.text.primary)
            // Empty parts are left out before joining. With an empty author, only the date shows
            // and there is no separator, and if both are empty the line is blank.
            Text(
                listOf(news.publishDate, news.author).filter { it.isNotEmpty() }.joinToString(" · "),
                style = ThemeAccessors.typography.body20,
                color = ThemeAccessors.colors.text.secondary
            )
        }
        if (newsVariant == NewsVariant.B) NewsDetailImage(news)
    }
}

@Composable
private fun NewsDetailImage(news: NewsItem) {
    // The large image is cropped to 16:9, so the header's height depends only on the screen width
    // and not on the image.
    ImageGifLoader(
        data = resolveImageUrl(news.image, ImageSize.LARGE),
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        contentScale = ContentScale.Crop
    )
}

/** The related articles the view model loaded for the article's category, as cards of the variant. */
@Composable
fun NewsRelatedContent(
    viewModel: NewsDetailViewModel,
    news: NewsItem,
    newsVariant: NewsVariant,
    onNewsClick: (NewsItem) -> Unit
) {
    // The article itself is dropped from its own related list.
    val related = viewModel.relatedNews.value.filter { it.id != news.id }
    // When nothing is left after filtering, neither the "related" title nor the column is drawn.
    if (related.isEmpty()) return
    Column(
        modifier = Modifier.padding(ThemeAccessors.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)
    ) {
        Text(stringResource(R.string.related_news), style = ThemeAccessors.typography.title30, color = ThemeAccessors.colors.text.primary)
        related.forEach { item ->
            NewsHighlightedItem(news = item, variant = newsVariant, modifier = Modifier.fillMaxWidth(), onClick = onNewsClick)
        }
    }
}
