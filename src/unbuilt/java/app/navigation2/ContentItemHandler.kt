package app.navigation2

import androidx.navigation.NavController
import news.NewsItem
import app.navigation.navigateToNews

class ContentItemHandler(
    private val navController: NavController,
    private val source: String,
) : (NewsItem) -> Unit {
    override fun invoke(news: NewsItem) {
        // Only the news id and origin section travel with the route.
        navigateToNews(
            navController = navController,
            newsId = news.id,
            originSection = source
        )
    }
}
