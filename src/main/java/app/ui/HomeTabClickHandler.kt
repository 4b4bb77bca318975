/*
 * Handles a tap on the home tab. It first sends an analytics event built for the SINGLE screen,
 * with a HOME section route and a tab-bar/home event, and then navigates to the nav bar item given
 * at construction. Each invocation repeats both steps.
 */
package app.ui

import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.navigation.navigateToNavBarItem
import navigation.model.NavBarScreenItem

internal class HomeTabClickHandler(
    private val navigator: DataLayerTracker,
    private val navController: NavHostController,
    private val navBarScreenItem: NavBarScreenItem,
) : () -> Unit {

    override fun invoke() {
        val sectionUrl = SectionUrlBuilder(AnalyticsScreen.SINGLE).buildRoute("HOME", "")
        val eventContent = EventBuilder(AnalyticsScreen.SINGLE, "tab-bar", "home").build()

        navigator.trackEvent(sectionUrl, eventContent)

        navController.navigateToNavBarItem(navBarScreenItem)
    }
}
