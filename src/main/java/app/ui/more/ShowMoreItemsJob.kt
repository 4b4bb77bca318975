/*
 * Sends one analytics event: the hierarchy combines the login screen section with the onboard
 * route, and the event has category sign-up and name header.
 */
package app.ui.more

import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen

fun showMoreItemsJob(
    navigator: DataLayerTracker,
){
    navigator.trackEvent(
        hierarchy = SectionUrlBuilder(
            name = AnalyticsScreen.LOGIN
        ).buildRoute(
            "onboard" , ""
        ),
        content = EventBuilder(
            type = AnalyticsScreen.LOGIN,
            category = "sign-up",
            name = "header"
        ).build()
    )
}
