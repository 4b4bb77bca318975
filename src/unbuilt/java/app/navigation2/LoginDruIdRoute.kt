package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import login.druid.LoginScreenDruid
import kotlin.jvm.internal.Lambda

/**
 * Destination content for the Druid login screen. The flag given at construction is passed to the
 * screen unchanged on every composition.
 */
internal class LoginDruIdRoute(
    private val scaffoldState: ScaffoldState,
    private val contentNavigator: DataLayerTracker,
    private val navController: NavHostController,
    private val druEnabled: Boolean,
    private val userState: LoginManager,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The trace start and end are emitted only while tracing is active and must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-1453033249, changed, -1, "com.weldaria.maker.core.ui.navigation.addLoginScreenDruId.<anonymous> (NavgraphExtension.kt:1095)")
        }
        // The back and exit callbacks both get the login state, so each can choose a destination
        // from it. The other back callback receives only the controller.
        LoginScreenDruid(
            null,
            scaffoldState,
            contentNavigator,
            navController,
            LoginBackAction(userState, navController),
            NavigateBackAction2(navController),
            null,
            LoginExitAction(userState, navController),
            druEnabled,
            false,
            composer,
            4608,
            577,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
