/*
 * Opens the match details under the football match route, using the match id as the item id and
 * the home team's id as the team id; does nothing without a controller.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToItemDetails
import app.content.ContentSection
import game.GameDetail

/**
 * Navigates to the details of the clicked match.
 */
class MatchClickHandler(
    private val navController: NavController?,
) : (GameDetail) -> Unit {
    override fun invoke(match: GameDetail) {
        navController?.let { controller ->
            controller.navigateToItemDetails(
                routeName = ContentSection.FOOTBALL_MATCH.type,
                itemId = match.id,
                teamId = match.homeTeam.id,
            )
        }
    }
}
