package app.navigation2

import androidx.navigation.NavController
import games.GamesItem
import app.content.ContentSection
import app.navigation.navigateToItemDetails

class FootballMatchHandler(
    private val navController: NavController,
    private val teamId: String,
) : (GamesItem) -> Unit {
    override fun invoke(match: GamesItem) {
        // Every match opens the generic item details route under the football match content type,
        // with the team page's team.
        val footballMatchContentType = ContentSection.FOOTBALL_MATCH.type
        navController.navigateToItemDetails(
            routeName = footballMatchContentType,
            itemId = match.id,
            teamId = teamId,
        )
    }
}
