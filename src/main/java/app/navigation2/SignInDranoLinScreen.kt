/*
 * Navigation destination that shows SignInSportsAllianceScreenContent. Its back, register and web
 * view callbacks are each wired to an action built on the same controller.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import signin.SignInSportsAllianceScreenContent

internal class SignInDranoLinScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val dataLayerTracker: DataLayerTracker,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Register goes through ConsentsPopBack, and the web view callback passes an AccountAction
        // to navigateToDestination. New action objects are built on every recomposition, and the
        // scope and entry parameters are unused.
        SignInSportsAllianceScreenContent(
            dataLayerTracker = dataLayerTracker,
            scaffoldState = scaffoldState,
            backAction = OnBoardingPopBack(navController),
            registerAction = ConsentsPopBack(navController),
            showWebView = OpenDestinationUrlAction(navController)
        )
    }
}
