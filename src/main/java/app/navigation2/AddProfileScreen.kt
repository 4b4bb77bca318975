/*
 * Builds the profile screen and wires each of its callbacks to a navigation action on one shared
 * NavController. The class is itself a composable function value, so an instance can be handed
 * anywhere a `@Composable () -> Unit` is expected. Most callbacks are small action objects. Edit
 * profile is an inline lambda that navigates to "editProfile".
 */
package app.navigation2

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import profile.ProfileScreen

class AddProfileScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val viewModel: DataLayerTracker,
    private val session: LoginManager,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The screen's own back goes through ReturnToPreviousAction. The `onBack` field is only
        // handed to ConsentGateAction for the log-in click.
        ProfileScreen(
            onBack = ReturnToPreviousAction(navController),
            onClickLogIn = ConsentGateAction(session, navController, onBack),
            onConfirmLogout = NavigateMoreAction2(navController),
            onClickEditProfile = { navController.navigate("editProfile") },
            onClickRalriVel = NavigateRalriVel(navController),
            onClickInterests = NavigateInterests(navController),
            onClickFavourites = NavigateFavourites(navController),
            onClickConsents = ConditionalFeatureNavigate(session, navController),
            onClickAccount = NavigateToAccountAction(navController),
            scaffoldState = scaffoldState,
            telemetry = viewModel,
            navController = navController
        )
    }
}
