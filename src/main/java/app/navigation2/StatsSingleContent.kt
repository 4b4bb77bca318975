/*
 * Shows the single-team stats screen for a navigation destination. It reads the team id and team
 * name from the back stack entry, and pops the back stack when the screen's trailing callback
 * fires.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import valvavik.StatsSingle

class StatsSingleContent(private val navController: NavHostController) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing bundle or key becomes an empty string here and for teamName, so StatsSingle
        // always gets non-null values.
        val teamId = entry.arguments?.getString("teamId") ?: ""
        val teamName = entry.arguments?.getString("teamName") ?: ""
        StatsSingle(teamId, teamName) {
            navController.popBackStack()
        }
    }
}
