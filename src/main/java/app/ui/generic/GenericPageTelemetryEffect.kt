/*
 * Sends one analytics route per call to track, chosen by the page type. List pages send nothing,
 * and the home page sends the HOME route. Every other type sends a SINGLE route built from the
 * page name, with no extra event data.
 */
package app.ui.generic

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.page.PageConfig
import app.page.LinkType

class GenericPageTelemetryEffect(
    private val viewModel: GenericScreenViewModel,
    private val telemetry: DataLayerTracker,
    private val page: PageConfig
) {
    fun track() {
        when (page.type) {
            LinkType.LIST -> {
                // list pages are not tracked
            }
            LinkType.HOME -> {
                val url = SectionUrlBuilder(AnalyticsScreen.HOME).buildRoute("", "")
                telemetry.trackEvent(url, null)
            }
            else -> {
                // A page with an empty name is reported as "n/a" rather than as an empty route
                // part.
                val pagePart = page.name.ifEmpty { "n/a" }
                val url = SectionUrlBuilder(AnalyticsScreen.SINGLE).buildRoute(pagePart, "")
                telemetry.trackEvent(url, null)
            }
        }
    }
}
