/*
 * Draws the onboarding screen as a navigation destination. Both of its exits go through the login
 * manager's flow. Finishing runs LoginStateAction, which is built from the held manager and
 * controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.authentication.login.LoginManager
import onboarding.OnBoardingScreen

class OnBoardingContent(
    private val state: LoginManager,
    private val navController: NavController
) {
    /**
     * New callbacks are built on each composition, all sharing the same manager and controller.
     */
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navbackStackEntry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        // Back from the first step runs ConsentsRouteAction, which calls loginFlow.navigateToLogin
        // with loginRequired read at that moment.
        OnBoardingScreen(
            onFinish = LoginStateAction(
                loginManager = state,
                navController = navController
            ),
            onBack = ConsentsRouteAction(
                state = state,
                navController = navController
            )
        )
    }
}
