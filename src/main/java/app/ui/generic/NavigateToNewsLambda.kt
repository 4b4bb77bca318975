/*
 * Builds a handler that opens a news item's detail. It uses the module's primary variant key when
 * the item is selected and its secondary one otherwise.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToNews
import app.page.Module
import news.NewsItem

fun NavigateToNewsLambda(navController: NavController?, labels: Module): (NewsItem, Boolean) -> Unit =
    { news: NewsItem, selected: Boolean ->
        navController?.navigateToNews(
            newsId = news.id,
            variant = if (selected) labels.variantKey
            else labels.secondaryVariantKey
        )
    }
