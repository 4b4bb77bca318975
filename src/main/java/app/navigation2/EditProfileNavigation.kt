/*
 * Sends a tracking event for the profile edit screen, built from a section route with two empty
 * arguments and a null payload.
 */
package app.navigation2

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen

class EditProfileNavigation(private val navigator:DataLayerTracker) {

    suspend operator fun invoke(){
        val route =  SectionUrlBuilder(
            name = AnalyticsScreen.PROFILE_EDIT
        ).buildRoute("", "")
        navigator.trackEvent(route, null)
    }

}
