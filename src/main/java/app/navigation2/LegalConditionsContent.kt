/*
 * Composable route content that shows the privacy policy screen with the legal conditions module
 * switched on. It passes through the scaffold, tracker and controller, plus a profile update
 * action built from the login manager.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.authentication.login.LoginManager
import analytics.DataLayerTracker
import app.profile.consents.PrivacyPolicyScreen

class LegalConditionsContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val telemetry: DataLayerTracker,
    private val loginManager: LoginManager,
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // ProfileUpdateAction is rebuilt on every recomposition, bound to the same login manager
        // and controller.
        PrivacyPolicyScreen(
            scaffoldState = scaffoldState,
            isLegalConditionsModuleActive = true,
            telemetry = telemetry,
            navController = navController,
            updateProfile = ProfileUpdateAction(loginManager, navController)
        )
    }
}
