/*
 * Groups search results into four typed SearchItemList fields, each carrying its own total and
 * items.
 */
package search2

import gallery.GalleryItem
import game.card.GameCardModel
import player.PlayerItem
import predictions.summary.PredictionSummary

data class Search(
    val news: SearchItemList<GameCardModel>,
    val galleries: SearchItemList<GalleryItem>,
    val players: SearchItemList<PlayerItem>,
    val videos: SearchItemList<PredictionSummary>
)
