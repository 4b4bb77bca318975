/*
 * Suspending effect that records one analytics event for the DIGITAL_PASS screen. The route that
 * SectionUrlBuilder builds becomes the event hierarchy, and the content is null.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen

class RalriVelEffect(
    private val dispatcher: DataLayerTracker
) {
    suspend operator fun invoke() {
        SectionUrlBuilder(AnalyticsScreen.DIGITAL_PASS)
            .buildRoute(
                "",
                ""
            ).run {
                dispatcher.trackEvent(hierarchy = this, content = null)
            }
    }
}
