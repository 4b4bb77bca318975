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
import app.login.dsp.LoginScreenDsp
import kotlin.jvm.internal.Lambda

/**
 * Destination content for LoginScreenDsp.
 */
internal class LoginDspRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val appNavigator: DataLayerTracker,
    private val userState: LoginManager,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(548792411, changed, -1, "com.weldaria.maker.core.ui.navigation.addLoginScreenDsp.<anonymous> (NavgraphExtension.kt:1135)")
        }
        // Back, skip and register each get their own action over the same login state, so their
        // routing after login differs. Only skip can lead to onboarding.
        LoginScreenDsp(
            null,
            scaffoldState,
            appNavigator,
            LoginDspBackAction(userState, navController),
            LoginDspSkipAction(userState, navController),
            LoginDspRegisterAction(userState, navController),
            composer,
            512,
            1,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
