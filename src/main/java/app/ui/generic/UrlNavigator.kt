/*
 * Opens a magazine's url in the web view titled with its title. The link is marked as not coming
 * from the navigation bar, and nothing happens without a NavController.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.magazine.Magazine
import app.navigation.navigateToWebView

class UrlNavigator(private val navController: NavController?) : (Magazine) -> Unit {
    override fun invoke(magazine: Magazine) {
        navController?.navigateToWebView(magazine.url, magazine.title, isLinkFromNavbar = false)
    }
}
