/*
 * Opens the content screen for one navigation bar item, passing the item's page configuration and
 * title to navigateToContent.
 */
package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateToContent
import navbar.NavBarItem

class NavigateToRoute(
    private val controller: NavController,
    private val item: NavBarItem
): Function0<Unit>{
    override fun invoke() {
        val page = item.pageConfig
        controller.navigateToContent(page, item.title)
    }
}
