/*
 * Loads the games through a view model keyed by the module id, so each competition module has its
 * own state. A LaunchedEffect starts the load from the first metadata collection. The composable
 * then draws only what the view model holds: its list of weeks, the current weekIndex and the
 * games result. The arrow buttons call moveWeek with -1 or 1, and the view model updates that
 * state, which redraws this screen.
 */
package app.calendar.matches

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.MetadataCollection
import app.page.Module
import app.page.ModuleEmptyStateView
import app.theme.ThemeAccessors
import app.ui.games.GameCard
import calendar.matches.ui.CalendarMatchesViewModel
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import games.GamesItem

/**
 * The page competition's games (its first metadata collection gives the source and the
 * competition; the preset's edition, if any, is shown instead of the current one) a gameweek at a
 * time: the gameweek's name with buttons to the one before and after, and its games, a tap opening
 * the game. A week with no games shows the module's empty state, else "no results".
 */
@Composable
fun CompetitionMatches(
    isEnabled: Boolean,
    module: Module,
    metaDataCollections: List<MetadataCollection>,
    itemClickHandler: (GamesItem) -> Unit,
    onEmptyAction: () -> Unit,
    viewModel: CalendarMatchesViewModel = hiltViewModel(key = "competition-matches-${module.id}"),
) {
    // Only the first collection is used. With none, load is never called, games stays null and no
    // spinner is shown (see the null branch below).
    val collection = metaDataCollections.firstOrNull()
    // Keyed on the collection and the preset's edition, so a change in either starts a new load,
    // while a recomposition with the same values does not.
    LaunchedEffect(collection, module.preset.edition) {
        if (collection != null) viewModel.load(collection.source, collection.targetEntityId, module.preset.edition)
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium)) {
        val weeks = viewModel.weeks()
        // Read from state, so moving the week recomposes this block with the new index.
        val index = viewModel.weekIndex.intValue
        // getOrNull draws no header at all while the weeks list is empty or the index is outside
        // it, for example before the first load has finished.
        weeks.getOrNull(index)?.let { week ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    week.name, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis,
                    color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.title40,
                )
                // At index 0 there is no earlier week, so the left arrow is disabled.
                IconButton(onClick = { viewModel.moveWeek(-1) }, enabled = index > 0) {
                    Image(painterResource(R.drawable.ic_arrow_left), contentDescription = "previous gameweek", Modifier.size(24.dp))
                }
                // With 5 weeks, index 4 disables the right arrow. With a single week, both arrows
                // are disabled.
                IconButton(onClick = { viewModel.moveWeek(1) }, enabled = index < weeks.size - 1) {
                    Image(painterResource(R.drawable.ic_arrow_right), contentDescription = "next gameweek", Modifier.size(24.dp))
                }
            }
        }
        // null means no result yet. Left carries the error to show. Right carries the week's
        // games, possibly none.
        when (val result = viewModel.games.value) {
            // Without a collection nothing was loaded, so the spinner is skipped rather than left
            // running forever.
            null -> if (collection != null) LoadingIndicator()
            is Either.Left -> ErrorView(result.value)
            is Either.Right -> if (result.value.isEmpty()) {
                // The module's own empty state wins. The plain text is the fallback when
                // module.state or its empty entry is null.
                module.state?.empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyAction) }
                    ?: Text(stringResource(R.string.no_results_available), color = ThemeAccessors.colors.text.secondary)
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)) {
                    // Every game of the week gets a card in a plain Column, so all of them are
                    // composed at once, not lazily.
                    result.value.forEach { game -> GameCard(game = game, onGameClick = itemClickHandler) }
                }
            }
        }
    }
}
