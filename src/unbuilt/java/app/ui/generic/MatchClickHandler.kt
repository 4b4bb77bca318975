package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToItemDetails
import app.content.ContentSection
import app.analytics.GameDetail

/**
 * Navigates to the details of the clicked match.
 */
class MatchClickHandler(
    private val navController: NavController?,
) : (GameDetail) -> Unit {
    override fun invoke(match: GameDetail) {
        // With a null controller the click does nothing. Both team ids travel with the match id to
        // the detail route.
        navController?.let { controller ->
            controller.navigateToItemDetails(
                sectionId = ContentSection.FOOTBALL_MATCH.path,
                id = match.id,
                homeTeamId = match.teams.homeTeamId,
                awayTeamId = match.teams.awayTeamId,
            )
        }
    }
}
