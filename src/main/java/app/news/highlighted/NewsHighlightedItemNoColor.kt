/*
 * Shows the variant A card in its no-colour form, and for any other variant, including the default
 * B, it shows nothing.
 */
package app.news.highlighted

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import news.NewsVariant
import news.NewsItem

@Composable
public fun NewsHighlightedItemNoColor(news: NewsItem, variant: NewsVariant = NewsVariant.B, modifier: Modifier = Modifier, onClick: ((NewsItem) -> Unit)? = null) {
    if (variant == NewsVariant.A) {
        NewsHighlightedContentVariantANoColor(modifier, news, onClick)
    }
}
