/*
 * Navigates to a tapped games item's details under the football match route, passing the item id
 * and the module preset's team and competition; does nothing when navController is null.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import games.GamesItem
import app.navigation.navigateToItemDetails
import app.page.Module

class GamesItemClickHandler(
    private val navController: NavController?,
    private val match : Module
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        navController?.navigateToItemDetails(
            routeName = ContentSection.FOOTBALL_MATCH.type,
            itemId = gamesItem.id,
            teamId = match.preset.teamId,
            competitionId = match.preset.competition,
        )
    }
}
