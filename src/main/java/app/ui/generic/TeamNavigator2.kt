/*
 * Builds a stats route string from the team id, the URI-encoded team name and a source type chosen
 * from the module's preset origin, then navigates with it.
 */
package app.ui.generic

import android.net.Uri
import androidx.navigation.NavController
import repoconfig.RepositoryType
import app.navigation4.NavRoute

// Navigates to the team stats route, using the module's repository type as source
class TeamNavigator2(
    private val navController: NavController?,
    private val state: app.page.Module
) : (String, String) -> Unit {
    override fun invoke(teamId: String, teamName: String) {
        // MIXED is sent as CLIENT, and a missing origin falls back to MASTER.
        val effectiveSource = when (state.preset.origin) {
            repoconfig.RepositoryType.CLIENT -> RepositoryType.CLIENT.type
            repoconfig.RepositoryType.MASTER -> RepositoryType.MASTER.type
            repoconfig.RepositoryType.MIXED -> RepositoryType.CLIENT.type
            null -> RepositoryType.MASTER.type
        }
        // For example, team 7 named "North FC" gives routeName/7/North%20FC/?source= followed by
        // the chosen type.
        val route = NavRoute.StatsSingleRoute.routeName + "/" + teamId + "/" + Uri.encode(teamName) + "/?source=" + effectiveSource
        navController?.navigate(route)
    }
}
