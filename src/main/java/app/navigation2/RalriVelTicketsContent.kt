package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ralrivel.ui.RalriVelTicketsScreen

class RalriVelTicketsContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {

        // A missing arguments bundle or a missing idRalriVel key yields an empty id, so the
        // screen always gets a String.
        val idRalriVel = navBackStackEntry.arguments?.getString("idRalriVel") ?: ""

        // The screen receives the controller itself for its navigation.
        RalriVelTicketsScreen(
            navController = navController,
            scaffoldState = scaffoldState,
            idRalriVel = idRalriVel,
            onBack = NavigateBackAction(navController)
        )
    }
}
