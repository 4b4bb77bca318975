package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToNews
import app.page.Module
import content.NewsItem

/**
 * This always sends the module's plain label, not a selected or unselected one.
 */
fun OpenNewsLambda(navController: NavController?, labels: Module) = { news: NewsItem ->
    navController?.navigateToNews(
        id = news.id,
        label = labels.moduleConfig.label
    )
}
