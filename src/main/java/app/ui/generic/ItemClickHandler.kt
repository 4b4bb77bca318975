package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToWebView
import cards.Card

/**
 * Handles a shop card's click by opening its url in the web view, titled with its name.
 */
class ItemClickHandler(
    private val navController: NavController?
) : (Card) -> Unit {
    override fun invoke(item: Card) {
        // The url goes before the name, and the flag is always false. There is no navigation without
        // a controller.
        navController?.let { controller ->
            controller.navigateToWebView(item.url, item.name, false)
        }
    }
}
