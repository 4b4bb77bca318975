package app.ui.more

import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen

/**
 * Records one login-screen analytics event: route built from "onboard", source "sign-up", type
 * "header".
 */
fun showMoreItemsJob(
    navigator: DataLayerTracker,
){
    navigator.trackEvent(
        route = SectionUrlBuilder(
            screen = AnalyticsScreen.LOGIN
        ).buildRoute(
            "onboard" , ""
        ),
        event = EventBuilder(
            screen = AnalyticsScreen.LOGIN,
            source = "sign-up",
            type = "header"
        ).build()
    )
}
