package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateWithFlag
import cards.Card

/**
 * Handles card click by navigating with the card's subtitle and title.
 */
class ItemClickHandler(
    private val navController: NavController?
) : (Card) -> Unit {
    override fun invoke(item: Card) {
        // Subtitle goes before title, and the flag is always false. There is no navigation without
        // a controller.
        navController?.let { controller ->
            navigateWithFlag(controller, item.subtitle, item.title, false)
        }
    }
}
