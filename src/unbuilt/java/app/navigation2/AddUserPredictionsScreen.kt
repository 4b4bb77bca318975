package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import predictions2.UserPredictionsScreen

/**
 * Navigation destination content; only constructor values reach the screen.
 */
class AddUserPredictionsScreen(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val viewModel: DataLayerTracker,
    private val session: LoginManager,
    private val onBack: () -> Unit,
    private val enabled: Boolean
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    /**
     * p1 and p2 are never read.
     */
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        UserPredictionsScreen(
            scaffoldState = scaffoldState,
            viewModel = viewModel,
            onClick = NavigatePredictionDetail(navController),
            onSavePrediction = ConditionalConsentAction(enabled, session, navController, onBack),
            PopBackStackHandler(navController),
            onBack = NavigateUpAction(navController)
        )
    }
}
