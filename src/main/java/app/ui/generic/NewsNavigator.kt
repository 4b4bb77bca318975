/*
 * Opens a news item, choosing the source key by whether the item is selected.
 */
package app.ui.generic

import androidx.navigation.NavController
import news.NewsItem
import app.navigation.navigateToNews
import app.page.Module

class NewsNavigator(
    private val navController: NavController?,
    private val config: Module
) : (NewsItem, Boolean) -> Unit {
    override fun invoke(
        news: NewsItem,
        isSelected: Boolean
    ) {
        // Selected items use the module's variantKey; unselected items use secondaryVariantKey.
        val source = if (isSelected) config.variantKey else config.secondaryVariantKey
        navController?.navigateToNews(news.id, source)
    }
}
