/*
 * Shows the privacy policy screen as a navigation destination. Each checkbox change becomes an
 * onboarding navigation: the login manager supplies three flags, and its login flow uses them to
 * choose the next destination. The tracker and controller are passed to the screen unchanged.
 */
package app.navigation2

import analytics.DataLayerTracker
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.authentication.login.LoginManager
import app.profile.consents.PrivacyPolicyScreen

/**
 * Every composition of this instance reuses the same login manager. Flag updates made elsewhere
 * are therefore seen at the next checkbox change without recreating the content.
 */
class LegalConditionsDspContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val navigator: DataLayerTracker,
    private val state: LoginManager
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // On each checkbox change, the login flow picks the onboarding destination. It reads
        // isFirstTimeApp, isPrivacyPolicyRead and onboardingRequired when the change fires, not at
        // composition.
        PrivacyPolicyScreen(
            scaffoldState = scaffoldState,
            navigator = navigator,
            navController = navController,
            onCheckedChange = {
                state.loginFlow.navigateToOnboarding(
                    navController,
                    state.isFirstTimeApp,
                    state.isPrivacyPolicyRead,
                    state.onboardingRequired
                )
            }
        )
    }


}
