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
 * Back always navigates to Route.AppMore instead of popping, so this screen returns there whatever
 * opened it. Close does nothing, and isDruIdEnabled is fixed to false here.
 */
fun notificationsMoreScreenContent(
    notificationHelper: NotificationHelper,
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    NotificationsScreen(
        title = stringResource(id = R.string.notifications),
        navigateBackAction = { navController.navigateTo(Route.AppMore) },
        closeAction = { },
        navIconVisible = true,
        marketingCloud = notificationHelper,
        isDruIdEnabled = false,
        scaffoldState = scaffoldState,
        telemetry = telemetry
    )
}
