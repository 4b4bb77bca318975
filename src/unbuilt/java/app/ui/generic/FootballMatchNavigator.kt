/*
 * Opens a football match's details screen for a games item. It passes the match id, the module
 * preset's team id, and the home and away team ids from the item's matchInfo.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import app.games.GamesItem
import app.navigation.navigateToItemDetails
import app.page.Module

class FootballMatchNavigator(
    private val navController: NavController?,
    private val config: Module
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        // A null navController means no navigation happens.
        navController?.let { nav ->
            nav.navigateToItemDetails(
                ContentSection.FOOTBALL_MATCH.type,
                gamesItem.matchId,
                config.preset.teamId,
                gamesItem.matchInfo.homeTeamId,
                gamesItem.matchInfo.awayTeamId
            )
        }
    }
}
