/*
 * Opens a player's screen with the module config and teams, but only for players from one
 * repository type.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToPlayer
import app.page.MetadataCollection
import app.page.Module
import players.PlayerItem
import repoconfig.RepositoryType

class PlayerSourceNavigator(
    private val navController: NavController?,
    private val config: Module,
    private val teams: List<MetadataCollection>
) : (PlayerItem, String) -> Unit {
    override fun invoke(player: PlayerItem, source: String) {
        // Only the CLIENT repository type navigates; any other source string is ignored.
        if (source == RepositoryType.CLIENT.type) {
            navController?.navigateToPlayer(player.id, config, teams, isLinkFromNavBar = true)
        }
    }
}
