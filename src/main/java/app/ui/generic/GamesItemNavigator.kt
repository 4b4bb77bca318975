/*
 * Opens a football match's details screen for a tapped games item. It takes the team id from the
 * module's preset and the competition id and source from the item.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import games.GamesItem
import app.navigation.navigateToItemDetails
import app.page.Module

class GamesItemNavigator(
    private val navController: NavController?,
    private val config: Module
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        // Skipped when navController is null; an empty item id is still passed on.
        navController?.let {
            it.navigateToItemDetails(
                ContentSection.FOOTBALL_MATCH.type,
                gamesItem.id,
                config.preset.teamId,
                gamesItem.competition.id,
                gamesItem.competition.source
            )
        }
    }
}
