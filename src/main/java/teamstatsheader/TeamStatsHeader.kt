/*
 * Shows a team's own season stats. The composable asks TeamStatsHeaderViewModel to load for its
 * teamId, then draws the competition name and one key/value row per stats entry, or an error view
 * with retry on failure, with a loading indicator below while a request runs.
 */
package teamstatsheader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import components.LoadingIndicator
import components.ThemedText
import either.Either
import errors.ErrorView

/** The team's own season stats, one row per stat the service sends, with the competition's name above. */
@Composable
fun TeamStatsHeader(
    modifier: Modifier = Modifier,
    teamId: String,
    viewModel: TeamStatsHeaderViewModel = hiltViewModel(),
) {
    // Reloads whenever teamId changes or the header re-enters composition; the view model never
    // loads on its own.
    LaunchedEffect(teamId) { viewModel.loadStats(teamId) }
    val state = viewModel.uiState.value
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium)) {
        // Rows appear only when the untyped stats are a Map; any other shape still shows the
        // competition name but no rows.
        when (val stats = state.stats) {
            is Either.Left -> ErrorView(stats.value, onRefresh = { viewModel.loadStats(teamId) })
            is Either.Right -> stats.value?.teamStats?.let { team ->
                ThemedText(team.competition.name, style = ThemeAccessors.typography.title50)
                (team.stats as? Map<*, *>)?.forEach { (key, value) ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = ThemeAccessors.spacings.extraSmall)) {
                        ThemedText(key.toString(), modifier = Modifier.weight(1f), color = ThemeAccessors.colors.text.secondary)
                        // toDisplay trims whole doubles, so 12.0 shows "12" while 12.5 stays
                        // "12.5"; other values use toString.
                        ThemedText(value.toDisplay(), style = ThemeAccessors.typography.title50)
                    }
                }
            }
        }
        if (state.loading) LoadingIndicator()
    }
}

/** Whole numbers without the ".0" the JSON parser gives them. */
private fun Any?.toDisplay(): String = when (this) {
    is Double -> if (this % 1.0 == 0.0) toLong().toString() else toString()
    // A null value leaves the value cell empty instead of printing "null".
    null -> ""
    else -> toString()
}
