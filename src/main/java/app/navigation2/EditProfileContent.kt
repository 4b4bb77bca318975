/*
 * Composable route content for the edit profile screen. It launches a one-time tracking effect and
 * gives the screen an exit action plus a back action that navigates to the more route.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.profile.edit.EditProfileScreen

class EditProfileContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The Unit key keeps this from re-running on recomposition.
        LaunchedEffect(key1 = Unit) { EditProfileNavigation(telemetry)() }
        EditProfileScreen(
            scaffoldState = scaffoldState,
            exitEditProfile = ExitEditProfile(navController),
            onPopBackStack = NavigateToMoreAction3(navController = navController)
        )

    }
}
