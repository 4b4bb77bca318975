/*
 * Opens the venue details screen for the received venue string; does nothing without a
 * NavController.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.content.ContentSection
import app.navigation.navigateToItemDetails

class VenueMapNavigator(private val navController: NavController?) : (String) -> Unit {
    override fun invoke(venue: String) {
        navController?.navigateToItemDetails(ContentSection.VENUE.type, venue)
    }
}
