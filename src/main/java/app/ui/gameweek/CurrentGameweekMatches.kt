/*
 * Loads the current gameweek's games for a module preset and lists them inside ModuleHeaderFooter.
 * The flow matches the games module: the preset's concatenated key drives both the load into
 * CurrentGameweekViewModel and the lookup in uiStates. The remembered flags hasContent and
 * showError are set from the result and fed back to the header. Each game is drawn by the shared
 * GameCard with its defaults.
 */
package app.ui.gameweek

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.theme.ThemeAccessors
import app.ui.games.GameCard
import components.LoadingIndicator
import data.mapper.concatenate
import either.Either
import games.GamesItem
import modules.ModuleStatus
import moduleheader.ModuleHeaderFooter
import qh.CurrentGameweekViewModel

/**
 * The current gameweek's games of the preset's competition, one card under another, under the
 * module header; a tap opens the game. No games hide the module; an error hides it too.
 */
@Composable
fun CurrentGameweekMatches(
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    gamesItemClickHandler: (GamesItem) -> Unit,
    viewModel: CurrentGameweekViewModel = hiltViewModel(),
) {
    val key = module.preset.concatenate()
    var hasContent by remember { mutableStateOf(true) }
    var showError by remember { mutableStateOf(false) }
    // Reloads only when the key changes.
    LaunchedEffect(key) { viewModel.loadGames(key, module.preset) }

    ModuleHeaderFooter(
        moduleHeaderModel = module.moduleHeaderModel,
        buttonAction = onButtonClickHandler,
        showContent = hasContent,
        isVisible = showError,
        onStatusChange = isErrorOrEmpty,
        gridConfig = gridConfig,
    ) {
        // No state under the key yet means nothing is drawn, not even the loading indicator.
        val state = viewModel.uiStates[key] ?: return@ModuleHeaderFooter
        when (val result = state.games) {
            is Either.Left -> showError = true
            is Either.Right -> result.value?.let { gameweek ->
                if (gameweek.data.isEmpty()) hasContent = false
                // An empty list sets hasContent to false, yet still reaches this Column, which
                // then draws no cards.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium),
                    verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
                ) {
                    // GameCard's defaults apply: a venue tap does nothing, and any ticket button
                    // gets no click handlers.
                    gameweek.data.forEach { game -> GameCard(game = game, onGameClick = gamesItemClickHandler) }
                }
            }
        }
        // Drawn beside any games already shown while loading is true.
        if (state.loading) LoadingIndicator()
    }
}
