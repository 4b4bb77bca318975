/*
 * Opens a magazine's url in the web view under its title. It returns null when there is no
 * NavController and Unit after navigating, so callers can tell whether navigation happened.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.magazine.Magazine
import app.navigation.navigateToWebView

class PlayerNavigatorNullable(private val navController: NavController?) : (Magazine) -> Unit? {
    override fun invoke(magazine: Magazine): Unit? {
        val nav = navController ?: return null
        nav.navigateToWebView(magazine.url, magazine.title, isLinkFromNavbar = false)
        return Unit
    }
}
