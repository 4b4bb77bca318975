/*
 * Opens the item details under the venue route, passing the clicked venue string itself as the
 * item id and no team id argument; a null controller means no navigation.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToItemDetails
import app.content.ContentSection

/**
 * Navigates to the details of the clicked venue.
 */
class VenueClickHandler(
    private val navController: NavController?,
) : (String) -> Unit {
    override fun invoke(venue: String) {
        navController?.let { controller ->
            controller.navigateToItemDetails(
                routeName = ContentSection.VENUE.type,
                itemId = venue,
            )
        }
    }
}
