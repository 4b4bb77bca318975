package ui.games

import androidx.compose.foundation.lazy.LazyListState
import games.GamesInfo
import games.GamesItem

// Scrolls to the first outstanding game, or else to the first next game.
internal suspend fun ShowTypeMiniCarrouselScrollEffect(
    gamesInfo: GamesInfo,
    sourceList: List<GamesItem>,
    listState: LazyListState
) {

    if (gamesInfo.current.isNotEmpty()){
        var index = 0
        // The last match wins, so if an id repeats, the later position is used. The index stays 0
        // when no id matches.
        sourceList.forEachIndexed { indexList, game ->
            if (game.id == gamesInfo.current.first().id){
                index = indexList
            }
        }
        // Reached only when current is non-empty. When both current and next are empty, nothing scrolls.
        listState.animateScrollToItem(index)
    } else if (gamesInfo.next.isNotEmpty()) {
        var index = 0
        sourceList.forEachIndexed { indexList, game ->
            if (game.id == gamesInfo.next.first().id){
                index = indexList
            }
        }
        listState.animateScrollToItem(index)
    }
}
