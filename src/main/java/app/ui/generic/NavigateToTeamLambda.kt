/*
 * Navigates to a team's fixtures, choosing the route type from the module preset's origin and
 * passing along the preset's competition.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToTeamFixtures
import app.page.Module
import repoconfig.RepositoryType

class NavigateToTeamLambda(
    private val navController: NavController?,
    private val module: Module
) : (String) -> Unit {
    override fun invoke(teamId: String) {

        // MIXED origins use the CLIENT route; any other origin maps to null, and no navigation
        // happens.
        val route = when (module.preset.origin) {
            RepositoryType.MASTER -> RepositoryType.MASTER
            RepositoryType.CLIENT, RepositoryType.MIXED -> RepositoryType.CLIENT
            else -> null
        }?.type

        if (route != null) {
            // A null competition is sent as an empty string, and a null controller skips
            // navigation.
            navController?.navigateToTeamFixtures(
                route,
                teamId,
                module.preset.competition ?: ""
            )
        }
    }
}
