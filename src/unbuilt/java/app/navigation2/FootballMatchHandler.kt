package app.navigation2

import androidx.navigation.NavController
import matches.GamesItem
import app.content.ContentSection
import app.navigation.navigateToItemDetails

class FootballMatchHandler(
    private val navController: NavController,
    private val source: String,
) : (GamesItem) -> Unit {
    override fun invoke(match: GamesItem) {
        // Every match opens the generic item details route under the football match content type.
        // The match name and logo become the title and image.
        val footballMatchContentType = ContentSection.FOOTBALL_MATCH.type
        navigateToItemDetails(
            navController = navController,
            contentType = footballMatchContentType,
            itemId = match.id,
            originSection = source,
            title = match.info.name,
            imageUrl = match.info.logo
        )
    }
}
