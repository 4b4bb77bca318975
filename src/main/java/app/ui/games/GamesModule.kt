/*
 * Loads games for a module preset and shows them as a row of GameCard items inside
 * ModuleHeaderFooter. The preset's concatenated string is the key: the load effect writes the
 * state under it, and the content reads viewModel.games under the same key on each composition.
 * Two remembered flags, hasContent and showError, are set from inside the content lambda and
 * passed back to the header. Because of this, the header reacts to them on the next recomposition.
 * GameCard is public and is also used by the current-gameweek module.
 */
package app.ui.games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.common.toDisplayDate
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.page.ModuleEmptyStateView
import app.theme.ThemeAccessors
import app.ticketsale.buttons.showTicketButtons
import com.weldaria.maker.common.R
import components.LoadingIndicator
import components.ThemedText
import data.mapper.concatenate
import either.Either
import games.GameEvent
import games.GameStats
import games.GamesItem
import links.LinkTarget
import modules.ModuleStatus
import moduleheader.ModuleHeaderFooter
import ui.games.GamesViewModel

/**
 * The games module: the preset team's previous, current and next games (up to three of each, in
 * that order) as a row of cards under the module header. A tap on a card opens the game, on its
 * venue the venue; a game selling tickets shows a button opening its ticket platforms. An empty
 * answer shows the module's empty state, or hides the module when it has none; an error hides it.
 */
@Composable
fun GamesModule(
    isEnabled: Boolean,
    gridConfig: GridConfig,
    module: Module,
    onItemClick: (GamesItem) -> Unit,
    onLocationNavigationClicked: (String) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onEmptyButtonClick: () -> Unit,
    onTicketClickHandlers: List<(GameEvent, LinkTarget) -> Unit>,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    viewModel: GamesViewModel = hiltViewModel(),
) {
    // The load and the lookup must use the same key. A preset that concatenates differently gets
    // its own state entry and a new load.
    val key = module.preset.concatenate()
    // Both flags start as showing content with no error, and keep their values across
    // recompositions of this module.
    var hasContent by remember { mutableStateOf(true) }
    var showError by remember { mutableStateOf(false) }
    // The effect restarts only when the key changes, not when other module fields change.
    LaunchedEffect(key) { viewModel.loadGames(key, module.preset, module.moduleType.subtype) }

    // showError goes in as isVisible, and hasContent as showContent.
    ModuleHeaderFooter(
        moduleHeaderModel = module.moduleHeaderModel,
        buttonAction = onButtonClickHandler,
        showContent = hasContent,
        isVisible = showError,
        onStatusChange = isErrorOrEmpty,
        gridConfig = gridConfig,
    ) {
        // Until the view model holds state for this key, the content draws nothing, not even the
        // loading indicator.
        val state = viewModel.games[key] ?: return@ModuleHeaderFooter
        // A Left only raises showError. A Right whose value is null draws nothing.
        when (val result = state.gamesInfo) {
            is Either.Left -> showError = true
            is Either.Right -> result.value?.let { info ->
                val games = info.previous.take(3) + info.current.take(3) + info.next.take(3)
                // Each list is capped before joining, previous first. For example, 5 previous, 1
                // current and 0 next give 3 + 1 + 0 = 4 cards; the list is empty only when all
                // three lists are empty.
                if (games.isEmpty()) {
                    // When the module has an empty state it is shown and hasContent stays true;
                    // otherwise hasContent turns false.
                    module.state?.empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyButtonClick) }
                        ?: run { hasContent = false }
                } else {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.medium),
                        horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
                    ) {
                        // Every card gets a fixed 280.dp width, so the row scrolls once the cards
                        // exceed the screen.
                        items(games) { game ->
                            GameCard(
                                game = game,
                                modifier = Modifier.width(280.dp),
                                onGameClick = onItemClick,
                                onStadiumClick = onLocationNavigationClicked,
                                onTicketClickHandlers = onTicketClickHandlers,
                            )
                        }
                    }
                }
            }
        }
        // The indicator is drawn alongside whatever the result drew, so earlier games stay visible
        // while loading is true.
        if (state.loading) LoadingIndicator()
    }
}

/**
 * One game: competition and gameweek, the venue (a tap opens it), home team, score and away team,
 * the period and date, and a tickets button when the game sells tickets (its own ticketing, or
 * the one given).
 */
@Composable
fun GameCard(
    game: GamesItem,
    modifier: Modifier = Modifier,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit = {},
    onTicketClickHandlers: List<(GameEvent, LinkTarget) -> Unit> = emptyList(),
    ticketing: GameStats? = game.ticketing,
) {
    // Whether this card's ticket buttons are open; each card keeps its own flag.
    var showTickets by remember { mutableStateOf(false) }
    // A tap anywhere on the card opens the game. The venue line has its own clickable, which takes
    // taps on that text.
    Column(
        modifier = modifier
            .clickable { onGameClick(game) }
            .padding(ThemeAccessors.spacings.small),
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
    ) {
        // Competition and gameweek names are joined with " · ".
        ThemedText("${game.competition.name} · ${game.gameweek.name}", style = ThemeAccessors.typography.text10bUppercase)
        // The venue line appears only for a non-empty venue id. It prefers venueName and falls
        // back to venue.name, and a tap passes the id.
        if (game.venue.id.isNotEmpty()) {
            ThemedText(game.venueName.ifEmpty { game.venue.name }, modifier = Modifier.clickable { onStadiumClick(game.venue.id) })
        }
        Row {
            // The weights are 1 : 0.6 : 1, so the score takes 0.6 / 2.6, about 23% of the row, and
            // each team name about 38%.
            ThemedText(game.homeTeam.name, modifier = Modifier.weight(1f), style = ThemeAccessors.typography.body10b)
            ThemedText(
                "${game.homeScore} - ${game.awayScore}",
                modifier = Modifier.weight(0.6f),
                style = ThemeAccessors.typography.title40,
            )
            ThemedText(game.awayTeam.name, modifier = Modifier.weight(1f), style = ThemeAccessors.typography.body10b)
        }
        // The date is formatted by toDisplayDate.
        ThemedText("${game.period.name} · ${game.date.toDisplayDate()}", color = ThemeAccessors.colors.text.secondary)
        // The button shows only when the ticketing has at least one button; callers may pass
        // ticketing other than game.ticketing.
        ticketing?.takeIf { it.buttons.isNotEmpty() }?.let { ticketing ->
            TextButton(onClick = { showTickets = true }) {
                ThemedText(stringResource(R.string.button_get_tickets))
            }
            // Receives the open flag and a dismiss callback that resets it, so closing the buttons
            // lets the tickets button open them again.
            showTicketButtons(ticketing, showTickets, onTicketClickHandlers) { showTickets = false }
        }
    }
}
