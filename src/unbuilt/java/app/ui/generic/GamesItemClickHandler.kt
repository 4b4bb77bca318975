package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import hf.GamesItem
import app.navigation.navigateToItemDetails
import app.page.Module

/**
 * The competition id comes from the module, not from the clicked item.
 */
class GamesItemClickHandler(
    private val navController: NavController?,
    private val match : Module
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        // With no NavController, a click does nothing.
        navController?.navigateToItemDetails(
            screenRoute = ContentSection.FOOTBALL_MATCH.route(),
            seasonId = gamesItem.seasonId,
            competitionId = match.data.competitionId,
            matchInfo = gamesItem.details.match,
            clubInfo = gamesItem.details.club
        )
    }
}
