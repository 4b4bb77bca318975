/*
 * Opens a football match's details screen for a games item. It passes the match id, a team id
 * taken from the first team in the list, and the home and away team ids.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import app.games.GamesItem
import app.navigation.navigateToItemDetails
import app.page.MetadataCollection

class FirstTeamFixtureNavigator(
    private val teams: List<MetadataCollection>,
    private val navController: NavController?
) : (GamesItem) -> Unit {
    override fun invoke(gamesItem: GamesItem) {
        // Nothing happens when teams is empty, matchId is empty, or navController is null.
        teams.firstOrNull()?.let { targetTeam ->
            if (gamesItem.matchId.isNotEmpty()) {
                navController?.let {
                    // The team argument is targetEntityId only when targetEntity equals "team";
                    // otherwise an empty string is passed.
                    it.navigateToItemDetails(
                        ContentSection.FOOTBALL_MATCH.type,
                        gamesItem.matchId,
                        if (targetTeam.targetEntity == "team") targetTeam.targetEntityId else "",
                        gamesItem.matchInfo.homeTeamId,
                        gamesItem.matchInfo.awayTeamId
                    )
                }
            }
        }
    }
}
