/*
 * Shows a match's line-ups from the view model's uiState. A LaunchedEffect starts the load, and
 * the state then picks one of four outcomes: a spinner, nothing, the empty message, or the teams.
 * Home and away starters share one row in two equal columns, each aligned to its own side, with
 * ShowSubstitutes drawn under them.
 */
package lineups

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either
import game.GameDetail

/**
 * The line-ups tab, loaded by [LineupsViewModel] for the page's match: each team's starters side by
 * side, then the substitutes and coaches; the empty state when either team has none.
 */
@Composable
fun lineupsDrawer(
    source: String,
    match: GameDetail,
    viewModel: LineupsViewModel = hiltViewModel(),
) {
    // Keyed on match.id, so the load runs once per match and again only when the match changes.
    // getLineups is called without the match, so which match it loads is up to the view model.
    LaunchedEffect(match.id) { viewModel.getLineups() }
    val state = viewModel.uiState.value
    // A failed load (Left) and no result at all both give null here.
    val lineup = (state.teamLineups as? Either.Right)?.value
    // The loading check comes first, so the spinner replaces any earlier line-up while a load is
    // running.
    when {
        state.loading -> LoadingIndicator()
        // A null line-up draws nothing, so a failed load shows no error or empty message.
        lineup == null -> Unit
        // One empty team is enough to show the empty message, even if the other team has players.
        lineup.homeTeam.isEmpty() || lineup.awayTeam.isEmpty() -> emptyLineups(stringResource(R.string.empty_lineups))
        else -> Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                // Equal weights give each team half the width; home text aligns to the start edge,
                // away text to the end edge.
                StartersColumn(lineup.homeTeam, TextAlign.Start, Modifier.weight(1f))
                StartersColumn(lineup.awayTeam, TextAlign.End, Modifier.weight(1f))
            }
            ShowSubstitutes(lineup)
        }
    }
}

@Composable
private fun StartersColumn(team: List<LineupPlayer>, align: TextAlign, modifier: Modifier) {
    Column(modifier) {
        // Only starting players are listed, each as "shirt number, space, name"; for example "9
        // Name". Non-starters never appear in these columns.
        team.filter { it.starting }.forEach {
            Text(
                "${it.shirtNumber} ${it.player.name}",
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
                color = ThemeAccessors.colors.text.primary,
                textAlign = align,
                style = ThemeAccessors.typography.body30,
            )
        }
    }
}

/** The line-ups tab's empty state: [message] alone. */
@Composable
fun emptyLineups(message: String) {
    Text(
        message,
        Modifier.fillMaxWidth().padding(16.dp),
        color = ThemeAccessors.colors.text.primary,
        textAlign = TextAlign.Center,
        style = ThemeAccessors.typography.body30,
    )
}
