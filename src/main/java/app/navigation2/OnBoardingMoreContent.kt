/*
 * Shows the onboarding screen reached from the more section. Back goes through a profile
 * navigation action. Finishing navigates to the profile route with its back stack options
 * configured by PopUpToMoreOptions.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import onboarding.OnBoardingScreen

class OnBoardingMoreContent(
    private val navController: NavHostController,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        OnBoardingScreen(
            onBack = NavigateToProfileAction(navController = navController),
            onFinish = {
                navController.navigate(route = "profile") {
                    // This runs inside navigate's options builder, which receives the builder that
                    // controls how the back stack is trimmed before profile is shown.
                    PopUpToMoreOptions(this)
                }
            }
        )
    }

}
