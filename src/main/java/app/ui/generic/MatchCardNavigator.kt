/*
 * Opens a football match's details screen for a tapped games item. The team id comes from the
 * module preset, and the competition id and source come from the item.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import games.GamesItem
import app.navigation.navigateToItemDetails
import app.page.Module

class MatchCardNavigator(
    private val navController: NavController?,
    private val config: Module
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        // A null navController means no navigation at all.
        navController?.let { nav ->
            nav.navigateToItemDetails(
                ContentSection.FOOTBALL_MATCH.type,
                gamesItem.id,
                config.preset.teamId,
                gamesItem.competition.id,
                gamesItem.competition.source
            )
        }
    }
}
