/*
 * Chooses the highlighted card layout by variant: A goes to NewsHighlightedContentVariantA, and
 * every other variant, including the default B, goes to the variant B card.
 */
package app.news.highlighted

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import news.NewsVariant
import news.NewsItem

@Composable
public fun NewsHighlightedItem(news: NewsItem, variant: NewsVariant = NewsVariant.B, modifier: Modifier = Modifier, onClick: ((NewsItem) -> Unit)? = null) {
    if (variant == NewsVariant.A) {
        NewsHighlightedContentVariantA(modifier, news, onClick)
    } else {
        NewsHighlightedContentVariantB(modifier, news, onClick)
    }
}
