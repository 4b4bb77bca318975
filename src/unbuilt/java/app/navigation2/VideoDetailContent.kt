package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.listkeys.CardKeyGroup
import app.videodetail.VideoDetailScreen

class VideoDetailContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val dispatcher: DataLayerTracker,
    private val state: LoginManager,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Cards use key group A.
        VideoDetailScreen(
            dispatcher = dispatcher,
            cardKeyGroup = CardKeyGroup.A,
            scaffoldState = scaffoldState,
            onItemClick = ItemClickNavigator(navController),
            redirectToLogin = LoginRedirectAction(
                state = state,
                navController = navController,
                onBack = onBack
            ),
            popBackStackAction = PopBackStackAction5(navController)
        )
    }
}
