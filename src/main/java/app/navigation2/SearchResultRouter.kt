/*
 * Routes a tapped search result by its runtime type, using the item's id. Game cards open news,
 * gallery cards open a gallery, prediction summaries open a video, and players open the player
 * screen.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToGallery
import app.navigation.navigateToNews
import app.navigation.navigateToPlayerSimple
import app.navigation.navigateToVideo
import gallery.card.GalleryCardModel
import game.card.GameCardModel
import player.PlayerModel
import predictions.summary.PredictionSummary

class SearchResultRouter(
	private val navController: NavController
) : (Any) -> Unit {
	
	override fun invoke(searchData: Any) {
		// Any other type matches the empty else branch, so tapping it does nothing.
		when (searchData) {
			is GameCardModel -> {
				navController.navigateToNews(searchData.id, null)
			}
			
			is GalleryCardModel -> {
				navController.navigateToGallery(searchData.id)
			}
			
			is PredictionSummary -> {
				navController.navigateToVideo(searchData.id)
			}
			
			is PlayerModel -> {
				navigateToPlayerSimple(navController, searchData.id)
			}
			
			else -> Unit
		}
	}
}
