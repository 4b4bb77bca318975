package ui.games

import androidx.compose.foundation.lazy.LazyListState
import games.GamesInfo
import games.GamesItem

// Scrolls to the first outstanding game, or else to the first game of list c.
internal suspend fun ShowTypeMiniCarrouselScrollEffect(
    gamesInfo: GamesInfo,
    sourceList: List<GamesItem>,
    listState: LazyListState
) {

    if (gamesInfo.d.isNotEmpty()){
        var index = 0
        // The last match wins, so if an id repeats, the later position is used. The index stays 0
        // when no id matches.
        sourceList.forEachIndexed { indexList, game ->
            if (game.id == gamesInfo.d.first().id){
                index = indexList
            }
        }
        // Reached only when d is non-empty. When both d and c are empty, nothing scrolls.
        listState.animateScrollToItem(index)
    } else if (gamesInfo.c.isNotEmpty()) {
        var index = 0
        sourceList.forEachIndexed { indexList, game ->
            if (game.id == gamesInfo.c.first().id){
                index = indexList
            }
        }
        listState.animateScrollToItem(index)
    }
}
