package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToNews
import app.page.Module
import content.NewsItem

fun NavigateToNewsLambda(navController: NavController?, labels: Module) =
    { news: NewsItem, selected: Boolean ->
        navController?.navigateToNews(
            id = news.id,
            label = if (selected) labels.moduleConfig.selectedLabel
            else labels.moduleConfig.unselectedLabel
        )
    }
