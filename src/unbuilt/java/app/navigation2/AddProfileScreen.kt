package app.navigation2

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import profile.ProfileScreen

/**
 * The caller's onBack reaches only the consent gate; the profile's own back button returns to the
 * previous entry instead.
 */
class AddProfileScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val viewModel: DataLayerTracker,
    private val session: LoginManager,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every callback wraps the same navController and is created anew on each recomposition.
        ProfileScreen(
            onBack = ReturnToPreviousAction(navController),
            userConsent = ConsentGateAction(session, navController, onBack),
            navigateToMenu = NavigateMoreAction2(navController),
            onPredictionItemClicked = ClearFavouriteAction(session, navController),
            navigateToRalriVel = NavigateRalriVel(navController),
            navigateToInterestHub = NavigateInterests(navController),
            onFavouriteItemClicked = NavigateFavourites(navController),
            navigateToProfileFeature = ConditionalFeatureNavigate(session, navController),
            navigateToAccount = NavigateToAccountAction(navController),
            scaffoldState = scaffoldState,
            viewModel = viewModel,
            navHostController = navController
        )
    }
}
