/*
 * Navigation destination that shows LegalConditionsScreen in its default, non-more-menu form. It
 * passes on the shared scaffold state, controller and tracker. Accepting runs a
 * ConsentsSubmitAction built from the login manager and the same controller.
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

internal class LegalConditionsDruidScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val dataLayerTracker: DataLayerTracker,
    private val loginManager: LoginManager,
) {
    /**
     * Matches the composable destination signature, but neither the scope nor the back stack entry
     * is read. A new ConsentsSubmitAction is built on every recomposition, since it is not
     * remembered.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Modifier and the more-menu flag keep their defaults
        LegalConditionsScreen(
            scaffoldState,
            navController = navController,
            dataLayerTracker = dataLayerTracker,
            onAccept = ConsentsSubmitAction(loginManager, navController)
        )
    }
}
