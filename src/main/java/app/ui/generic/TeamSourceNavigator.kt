/*
 * Maps the module's preset origin to a source type, then opens that team's fixtures for the
 * preset's competition.
 */
package app.ui.generic

import androidx.navigation.NavController
import repoconfig.RepositoryType
import app.navigation.navigateToTeamFixtures

/**
 * Navigates to the team fixtures for the module's data source;
 * does nothing when the module has no repository type.
 */
class TeamSourceNavigator(
    private val navController: NavController?,
    private val state: app.page.Module
) : (String, String) -> Unit {
    override fun invoke(teamId: String, teamName: String) {
        // CLIENT, MASTER and MIXED map as in TeamNavigator2, but a null origin yields no source,
        // so no navigation happens.
        val effectiveSource = when (state.preset.origin) {
            repoconfig.RepositoryType.CLIENT -> RepositoryType.CLIENT.type
            repoconfig.RepositoryType.MASTER -> RepositoryType.MASTER.type
            repoconfig.RepositoryType.MIXED -> RepositoryType.CLIENT.type
            null -> null
        }

        if (effectiveSource != null) {
            // A missing competition is passed as an empty string and does not block navigation.
            navController?.navigateToTeamFixtures(
                source = effectiveSource,
                teamId = teamId,
                competitionId = state.preset.competition ?: "",
            )
        }
    }
}
