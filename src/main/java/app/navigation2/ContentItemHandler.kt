package app.navigation2

import androidx.navigation.NavController
import news.NewsItem
import app.navigation.navigateToNews

class ContentItemHandler(
    private val navController: NavController,
    private val source: String,
) : (NewsItem) -> Unit {
    override fun invoke(news: NewsItem) {
        // Only the news id and the open article's variant travel with the route.
        navController.navigateToNews(news.id, source)
    }
}
