/*
 * Reports the profile consents screen to the analytics tracker by building a section route with
 * two empty arguments and sending it with a null payload.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen

class ConsentsDruidNavigation(private val navigator: DataLayerTracker) {


    suspend operator fun invoke(){
        val builder = SectionUrlBuilder(
            name = AnalyticsScreen.PROFILE_CONSENTS
        )
        val route = builder.buildRoute("", "")
        navigator.trackEvent(route, null)
    }

}
