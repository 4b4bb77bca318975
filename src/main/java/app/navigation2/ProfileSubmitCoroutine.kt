/*
 * A suspend block for LaunchedEffect that records one tracking event. Its hierarchy is the route
 * built from the profile screen constant, with no content attached.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import kotlinx.coroutines.CoroutineScope

class ProfileSubmitCoroutine(private val telemetry: DataLayerTracker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val screenName =
            SectionUrlBuilder(AnalyticsScreen.PROFILE).buildRoute(extra = "", extra2 = "")
        telemetry.trackEvent(hierarchy = screenName, content = null)
    }
}
