/*
 * Callback that opens the detail screen for a clicked stadium id. It uses the VENUE content
 * section type as the item type.
 */
package app.navigation2

import androidx.navigation.NavController
import app.content.ContentSection
import app.navigation.navigateToItemDetails

/**
 * Implements the plain function type directly instead of extending Lambda; callers use it as a
 * (String) -> Unit.
 */
internal class StadiumIdAction(private val navController: NavController) : (String) -> Unit {
    override fun invoke(stadiumId: String) {
        navController.navigateToItemDetails(
            ContentSection.VENUE.type,
            stadiumId,
        )
    }
}
