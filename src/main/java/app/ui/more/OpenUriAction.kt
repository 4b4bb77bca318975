/*
 * A click handler that opens a social network's URL through the navigation helper and URI handler,
 * and does nothing when the URL is empty.
 */
package app.ui.more

import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import domain.models.SocialNetwork
import app.navigation.openUri

class OpenUriAction(
    private val socialNetwork: SocialNetwork,
    private val navController: NavController,
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        if (socialNetwork.url.isNotEmpty()) {
            navController.openUri(uriHandler, socialNetwork.url)
        }
    }

}
