/*
 * Shows the same LegalConditionsScreen as LegalConditionsDruidScreen, with fromMoreMenu set to
 * true. Acceptance goes through MoreMenuAction, which hands the controller to the login flow's
 * more-menu pop-back.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.profile.consents.LegalConditionsScreen

internal class LegalConditionsMoreMenuScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val dataLayerTracker: DataLayerTracker,
    private val loginManager: LoginManager,
) {
    /**
     * The scope and the back stack entry are unused. Compared with the other legal conditions
     * entry, the only changes are the fromMoreMenu flag and the accept action.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The modifier keeps its default
        LegalConditionsScreen(
            scaffoldState,
            fromMoreMenu = true,
            navController = navController,
            dataLayerTracker = dataLayerTracker,
            onAccept = MoreMenuAction(loginManager, navController)
        )
    }
}
