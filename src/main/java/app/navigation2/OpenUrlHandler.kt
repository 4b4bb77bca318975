/*
 * Callback that opens a tapped URL through navigateToWebView. It uses the title string given at
 * construction and passes false for isLinkFromNavbar.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToWebView

class OpenUrlHandler(
    private val navController: NavController,
    private val route: String
) : (String) -> Unit {
    override fun invoke(url: String) {
        navController.navigateToWebView(
            url = url,
            title = route,
            isLinkFromNavbar = false
        )
    }
}
