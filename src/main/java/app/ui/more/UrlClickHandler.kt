/*
 * String callback that passes each clicked URL, with the Compose UriHandler, to the
 * NavController's openUri extension.
 */
package app.ui.more

import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import app.navigation.openUri

class UrlClickHandler(private val navController: NavController, private val uriHandler: UriHandler) : (String) -> Unit {
    override fun invoke(url: String) {
        navController.openUri(uriHandler, url)
    }
}
