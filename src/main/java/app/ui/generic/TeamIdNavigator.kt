/*
 * Opens team fixtures for a team id, using the first team in the list for the source and target
 * entity id.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToTeamFixtures
import app.page.MetadataCollection

class TeamIdNavigator(
    private val teams: List<MetadataCollection>,
    private val navController: NavController?
) : (String) -> Unit {
    override fun invoke(teamId: String) {
        // Does nothing when teams is empty, when that team's source or the given id is empty, or
        // when there is no NavController.
        teams.firstOrNull()?.let { team ->
            if (team.source.isNotEmpty() && teamId.isNotEmpty()) {
                navController?.navigateToTeamFixtures(team.source, teamId, team.targetEntityId)
            }
        }
    }
}
