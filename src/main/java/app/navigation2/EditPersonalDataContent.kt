/*
 * Shows the personal data drawer for one item. The item's id comes from the back stack entry, and
 * back is wired to an action that navigates back out of the more section using the same
 * controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ralrivel.ui.PersonalDataRalriVelDrawer

class EditPersonalDataContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // If either the arguments bundle or the key is missing, this falls back to an empty
        // string, so the drawer always receives a non-null id.
        val idRalriVel = entry.arguments?.getString("idRalriVel") ?: ""
        PersonalDataRalriVelDrawer(
            navController = navController,
            scaffoldState = scaffoldState,
            idRalriVel = idRalriVel,
            onBack = NavigateBackFromMoreAction(navController)
        )
    }
}
