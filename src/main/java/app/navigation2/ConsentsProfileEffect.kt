/*
 * Sends one tracking event for the profile consents screen when it is run as a suspend effect. The
 * coroutine scope it receives is not used.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import kotlinx.coroutines.CoroutineScope

// Reports the profile consents screen to the tracker.
internal class ConsentsProfileEffect(private val appNavigator: DataLayerTracker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The route comes from the consents analytics section, built with two empty arguments.
        val route =
            SectionUrlBuilder(AnalyticsScreen.PROFILE_CONSENTS).buildRoute("", "")
        // The second argument is always null here.
        appNavigator.trackEvent(
            route,
            null,
        )
    }
}
