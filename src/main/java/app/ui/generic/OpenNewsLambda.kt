package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToNews
import app.page.Module
import news.NewsItem

/**
 * This always sends the module's variant key, which picks the news detail's design.
 */
fun OpenNewsLambda(navController: NavController?, labels: Module): (NewsItem) -> Unit = { news: NewsItem ->
    navController?.navigateToNews(
        newsId = news.id,
        variant = labels.variantKey
    )
}
