/*
 * Fills a lazy list with one ShowGame row per match of a gameweek. Each row looks up the view
 * model's match winners. When they are an Either.Right, it takes the winner player of the first
 * entry with the match's gameId; a Left, a null list or no matching entry gives null.
 */
package calendar.matches.ui

import actions.MatchActions
import androidx.compose.foundation.lazy.LazyListScope
import either.Either
import games.GamesItem
import games.MatchesGameweek

class MatchListBuilder(
    private val competition: MatchesGameweek,
    private val viewModel: CalendarMatchesViewModel,
    private val actions: MatchActions,
    private val onMatchClick: (GamesItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val matches = competition.matches
        // No keys are given, and every row gets a null content type.
        scope.items(
            matches.size,
            null,
            IndexedItemKeySelector(NullKeySelector, matches)
        ) { index ->
            val match = matches[index]
            val result = viewModel.uiState.value.matchWinners
            val winner = if (result is Either.Right) {
                val gameList = result.value
                gameList?.filter {
                    it.gameId == match.gameId
                }?.firstOrNull()?.winnerPlayer
            } else {
                null
            }
            ShowGame(
                actions = actions,
                game = match,
                winnerPlayer = winner,
                onMatchClick = onMatchClick
            )
        }
    }
}
