package app.navigation2

import androidx.navigation.NavController
import players.PlayerItem
import repoconfig.RepositoryType
import app.navigation.navigateToPlayerSimple

class PlayerHandler(
    private val navController: NavController,
    private val source: String,
) : (PlayerItem) -> Unit {
    override fun invoke(player: PlayerItem) {
        // Only client-sourced players with a non-empty id open the simple player route. Any other
        // tap does nothing.
        if (source == RepositoryType.CLIENT.type && player.id.isNotEmpty()) {
            navigateToPlayerSimple(navController, player.id)
        }
    }
}
