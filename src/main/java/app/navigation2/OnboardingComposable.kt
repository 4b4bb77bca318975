package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.events.NotificationsScreen
import app.push.NotificationHelper
import analytics.DataLayerTracker
import com.weldaria.maker.common.R

class OnboardingComposable(
    private val consentsModel: NotificationHelper,
    private val enabled: Boolean,
    private val scaffoldState: ScaffoldState,
    private val sessionStore: DataLayerTracker,
    private val navController: NavHostController
) {
    /**
     * Shows the notifications screen with the onboarding title and its skip bar. The scope and back
     * stack entry are accepted but not read. Back, skip and a save lead to the main screen rather than the
     * previous entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotificationsScreen(
            title = stringResource(R.string.nt_title_onboarding),
            onBack = OnboardingBackAction(navController),
            navigateToMainScreen = OnboardingBackAction(navController),
            showSkip = false,
            marketingCloud = consentsModel,
            enabled = enabled,
            scaffoldState = scaffoldState,
            telemetry = sessionStore
        )
    }
}
