/*
 * Shows one next news item as a highlighted item in the given variant and passes its click
 * straight to onNewsClick.
 */
package news.detail

import androidx.compose.runtime.Composable
import app.news.highlighted.NewsHighlightedItem
import news.NewsItem
import news.NewsVariant

@Composable
internal fun NextNewsContent(
    newsItem: NewsItem,
    theme: NewsVariant,
    onNewsClick: (NewsItem) -> Unit
) {
    NewsHighlightedItem(
        news = newsItem,
        variant = theme,
        onClick = onNewsClick
    )
}
