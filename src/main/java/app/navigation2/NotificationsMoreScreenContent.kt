package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.push.NotificationHelper
import com.weldaria.maker.common.R
import app.events.NotificationsScreen

/**
 * Back always navigates to "more" instead of popping, so this screen returns there whatever
 * opened it. Leaving for the main screen does nothing, and enabled is fixed to false here.
 */
fun notificationsMoreScreenContent(
    notificationHelper: NotificationHelper,
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    NotificationsScreen(
        title = stringResource(id = R.string.notifications),
        onBack = NavigateToMoreAction2(navController),
        navigateToMainScreen = { },
        showSkip = true,
        marketingCloud = notificationHelper,
        enabled = false,
        scaffoldState = scaffoldState,
        telemetry = telemetry
    )
}
