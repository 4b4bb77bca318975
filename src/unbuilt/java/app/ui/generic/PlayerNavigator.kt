package app.ui.generic

import androidx.navigation.NavController
import app.media.SocialNetwork
import app.navigation.navigateToWebView

/**
 * Opens a social network's url in the in-app web view.
 */
class PlayerNavigator(private val navController: NavController?) : (SocialNetwork) -> Unit {
    override fun invoke(socialNetwork: SocialNetwork) {
        // openExternal = false keeps the page inside the app.
        navController?.navigateToWebView(socialNetwork.title, socialNetwork.url, openExternal = false)
    }
}
