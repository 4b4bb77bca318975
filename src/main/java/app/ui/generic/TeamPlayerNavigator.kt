/*
 * Opens a player's screen by player id with the module config and teams, passing isLinkFromNavBar
 * = true. Nothing happens when navController is null.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToPlayer
import app.page.MetadataCollection
import app.page.Module
import players.PlayerItem

class TeamPlayerNavigator(
    private val navController: NavController?,
    private val config: Module,
    private val teams: List<MetadataCollection>
) : (PlayerItem) -> Unit {
    override fun invoke(player: PlayerItem) {
        navController?.navigateToPlayer(player.id, config, teams, isLinkFromNavBar = true)
    }
}
