package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToPlayerSimple
import players.PlayerItem

// Navigates to the player screen for the clicked item
class CompetitionNavigator(
    private val navController: NavController?,
    private val state: app.page.Module
) : (PlayerItem) -> Unit {
    override fun invoke(item: PlayerItem) {
        navController?.let {
            // The item navigates by its player id. The whole module is passed
            // along.
            navigateToPlayerSimple(it, item.id, state)
        }
    }
}
