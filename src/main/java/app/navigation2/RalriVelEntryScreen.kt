package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import ralrivel.ui.RalriVelScreen

internal class RalriVelEntryScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val dataLayerTracker: DataLayerTracker,
) {
    /**
     * Every callback is rebuilt on each recomposition, and each one holds only navController.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Keyed on Unit, the effect starts once when this destination enters composition and is
        // cancelled when it leaves. Recomposition does not restart it.
        LaunchedEffect(Unit) { RalriVelEffect(dataLayerTracker)() }
        // The modifier keeps its default
        RalriVelScreen(
            navController,
            scaffoldState,
            onBack = RalriVelPopBack(navController),
            onClickNewRalriVel = PopBackToRootAction(navController),
            onClickEditRalriVel = RalriVelClickHandler(navController),
            onClickEditPersonalData = RalriVelNavigator(navController),
            onClickRalriVelTickets = PassDetailNavigator(navController),
            telemetry = dataLayerTracker
        )
    }
}
