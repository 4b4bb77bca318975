/*
 * URL callback that opens the web view route. With a null controller it does nothing, and a null
 * title is sent as an empty string.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToWebView

internal class OpenUrlAction(
    private val navController: NavController?,
    private val title: String?,
) : (String) -> Unit {
    override fun invoke(url: String) {
        navController?.navigateToWebView(url, title.orEmpty(), false)
    }
}
