/*
 * Draws a team's recent games from TeamMatchesViewModel. The composable starts a load for its
 * teamId, then renders the view model's single state: an error view with retry, a list of game
 * rows, or nothing while no result has arrived. A loading indicator is added while a request runs.
 */
package teammatches

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import components.ThemedText
import either.Either
import errors.ErrorView
import games.GamesItem
import messages.MessageText
import model.VideoItem

/**
 * The matches tab of a team page: each recent game as home team, score and away team; a tap opens
 * the game. ([onVideoClick] is for the tab's videos; this tab lists none.)
 */
@Composable
fun TeamMatchesDrawer(
    teamId: String,
    onMatchClick: (GamesItem) -> Unit,
    onVideoClick: (VideoItem) -> Unit,
    viewModel: TeamMatchesViewModel = hiltViewModel(),
) {
    // Runs when the composable enters composition and again whenever teamId changes. loadGames
    // launches in viewModelScope, so a load that has started is not cancelled along with this
    // effect.
    LaunchedEffect(teamId) { viewModel.loadGames(teamId) }
    val state = viewModel.uiState.value
    // Right(null) is the state both before the first result and during a reload, so neither case
    // draws any content.
    when (val games = state.games) {
        is Either.Left -> ErrorView(games.value, onRefresh = { viewModel.loadGames(teamId) })
        is Either.Right -> games.value?.let { gameweek ->
            if (gameweek.data.isEmpty()) MessageText(text = stringResource(R.string.no_content))
            // On an empty list the message shows and this column is still emitted, with no rows in
            // it.
            Column(modifier = Modifier.fillMaxWidth()) {
                gameweek.data.forEach { game -> GameRow(game, onMatchClick) }
            }
        }
    }
    if (state.loading) LoadingIndicator()
}

/**
 * Weights 1, 0.5 and 1 split the row 40%, 20% and 40% between home name, score and away name.
 * Because clickable comes before padding, the padding is tappable too.
 */
@Composable
private fun GameRow(game: GamesItem, onMatchClick: (GamesItem) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMatchClick(game) }
            .padding(horizontal = ThemeAccessors.spacings.medium, vertical = ThemeAccessors.spacings.small),
    ) {
        ThemedText(game.homeTeam.name, modifier = Modifier.weight(1f), style = ThemeAccessors.typography.body10b)
        // Scores print in their own string form, so 2 and 1 give "2 - 1".
        ThemedText(
            "${game.homeScore} - ${game.awayScore}",
            modifier = Modifier.weight(0.5f),
            style = ThemeAccessors.typography.title40,
        )
        ThemedText(game.awayTeam.name, modifier = Modifier.weight(1f), style = ThemeAccessors.typography.body10b)
    }
}
