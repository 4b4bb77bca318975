/*
 * Opens the item details screen for a venue id, typed as the VENUE content section; does nothing
 * without a controller.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToItemDetails
import app.content.ContentSection

class NavigateToVenueLambda(private val navController: NavController?) : (String) -> Unit {
    override fun invoke(venue: String) {
        navController?.navigateToItemDetails(ContentSection.VENUE.type, venue)
    }
}
