package app.football.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import game.GameDetail

/** Content of one lazy-list item: draws the game at the item's index. */
fun gameDetailListItem(list: List<GameDetail>): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    GameDetailItem(list[index])
}
