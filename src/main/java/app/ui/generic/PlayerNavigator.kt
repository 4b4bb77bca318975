package app.ui.generic

import androidx.navigation.NavController
import domain.models.SocialNetwork
import app.navigation.navigateToWebView

/**
 * Opens a social network's url in the in-app web view.
 */
class PlayerNavigator(private val navController: NavController?) : (SocialNetwork) -> Unit {
    override fun invoke(socialNetwork: SocialNetwork) {
        // isLinkFromNavbar = false: a page opened from a module, not from the navigation bar.
        navController?.navigateToWebView(socialNetwork.url, socialNetwork.name, isLinkFromNavbar = false)
    }
}
