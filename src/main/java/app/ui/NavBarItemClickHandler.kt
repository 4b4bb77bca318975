/*
 * Handles a nav bar item tap in two independent steps. The analytics step runs first: when
 * moreMenuOpen is already true the tap is tracked, and when it is false nothing is tracked and the
 * flag is set to true instead. The navigation step follows: with no saved instance state it always
 * navigates and sets settingsOpenState to true, and with saved state it does so only while
 * getSettingsOpen() returns false.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.navigation.navigateToNavBarItem
import app.page.LinkType
import navigation.model.NavBarScreenItem
import timber.log.Timber

internal class NavBarItemClickHandler(
    private val navigator: DataLayerTracker,
    private val savedInstanceState: Bundle?,
    private val navController: NavHostController,
    private val viewModel: MakerAppScaffoldViewModel,
    private val moreMenuOpen: MutableState<Boolean>,
) : (NavBarScreenItem) -> Unit {

    @Suppress("SENSELESS_COMPARISON")
    override fun invoke(scrnItem: NavBarScreenItem) {
        // The first tap that finds the flag false is not tracked; it only sets the flag, so later
        // taps are tracked.
        if (moreMenuOpen.value) {
            val sectionUrl = if (scrnItem.route == "more") {
                SectionUrlBuilder(AnalyticsScreen.MORE_MENU)
                    .buildRoute("MORE_MENU", "")
            } else {
                // An empty title is recorded as "n/a" in the section route.
                SectionUrlBuilder(AnalyticsScreen.SINGLE)
                    .buildRoute(scrnItem.navBarItem.title.ifEmpty { "n/a" }, "")
            }

            val eventContent = if (scrnItem.route == "more") {
                EventBuilder(AnalyticsScreen.MORE_MENU, "tab-bar", "moremenu").build()
            } else {
                EventBuilder(
                    AnalyticsScreen.SINGLE,
                    "tab-bar",
                    when {
                        // The label is the page config's subType for a LIST page, which can be
                        // null because pageConfig is nullable. Otherwise it is the title when
                        // non-empty, or else "n/a"; for example, title "News" with no page config
                        // gives "News".
                        scrnItem.navBarItem.pageConfig?.type == LinkType.LIST -> scrnItem.navBarItem.pageConfig?.subType
                        scrnItem.navBarItem.title.isNotEmpty() -> scrnItem.navBarItem.title
                        else -> "n/a"
                    },
                ).build()
            }

            navigator.trackEvent(sectionUrl, eventContent)
        } else {
            moreMenuOpen.value = true
        }

        // The saved state is captured at construction, so the same branch is taken on every tap
        // for the handler's lifetime.
        if (savedInstanceState == null) {
            Timber.d("USERVERSIONREMOTE: savedInstanceState == null")

            navController.navigateToNavBarItem(scrnItem)
            viewModel.settingsOpenState.value = true
        } else {
            Timber.d("USERVERSIONREMOTE: savedInstanceState != null")

            // After a restore, a tap navigates only while getSettingsOpen() returns false.
            if (viewModel.getSettingsOpen().not()) {
                Timber.d("USERVERSIONREMOTE: viewModel.getSettingsOpen().not()")
                Timber.d("USERVERSIONREMOTE: navigateToFirstLevel")

                navController.navigateToNavBarItem(scrnItem)
                viewModel.settingsOpenState.value = true
            }
        }
    }
}
