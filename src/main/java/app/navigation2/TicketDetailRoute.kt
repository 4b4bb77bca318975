/*
 * Shows the ticket detail screen as a navigation destination. It reads two id arguments from the
 * back-stack entry and passes them to the screen together with the scaffold state, the controller
 * and a pop-back callback. Compose trace markers wrap the screen call when tracing is active.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ralrivel.ui.TicketDetailScreen
import kotlin.jvm.internal.Lambda

internal class TicketDetailRoute(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // A start marker is written only while a trace is in progress. The matching end marker
        // below uses the same check, so the markers stay paired.
        if (isTraceInProgress()) {
            traceEventStart(141414181, 0, -1, "com.weldaria.maker.core.ui.navigation.addTicketDetailScreen.<anonymous> (NavgraphExtension.kt:1372)")
        }
        val arguments = it.arguments
        // Both ids fall back to an empty string when the bundle or the key is missing.
        val ticketIdArgument = arguments?.getString("ticketId") ?: ""
        val ralriVelIdArgument = arguments?.getString("ralriVelId") ?: ""
        // The screen takes the ids by position: the ralriVel id first, then the ticket id, the
        // reverse of the order in which they were read.
        TicketDetailScreen(
            ralriVelIdArgument,
            ticketIdArgument,
            scaffoldState = scaffoldState,
            navController = navController,
            onBack = TicketDetailBackAction(navController),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
