/*
 * Shows the drawer for creating or editing an item and reports one analytics screen view per
 * visit. The create-or-edit flag and the item id come from the back stack entry. The same flag
 * picks both the tracked screen name and the drawer's mode.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.config.AnalyticsScreen
import ralrivel.ui.NewEditRalriVelDrawer

class NewEditRalriVelContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing flag defaults to false, so an entry without arguments is tracked and shown as
        // an edit. The id likewise defaults to an empty string.
        val isNewRalriVel = entry.arguments?.getBoolean("isNewRalriVel") ?: false
        val idRalriVel = entry.arguments?.getString("idRalriVel") ?: ""
        // Keyed on Unit, so this runs once when the destination enters composition and not on
        // recomposition. For example, isNewRalriVel true tracks NEW_DIGITAL_PASS once.
        LaunchedEffect(Unit) {
            val builder = SectionUrlBuilder(
                name = if (isNewRalriVel) AnalyticsScreen.NEW_DIGITAL_PASS else AnalyticsScreen.EDIT_DIGITAL_PASS,
            )
            val route = builder.buildRoute("", "")
            telemetry.trackEvent(route, null)
        }

        // Back pops the back stack directly, and the drawer gets the same telemetry instance used
        // for the screen view above.
        NewEditRalriVelDrawer(
            navController = navController,
            scaffoldState = scaffoldState,
            isNew = isNewRalriVel,
            idRalriVel = idRalriVel,
            onBack = { navController.popBackStack() }, telemetry = telemetry,
        )
    }
}
