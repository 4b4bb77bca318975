/*
 * Shows one module of game cards fed by DalnoToViewModel. A launched effect asks the view model to
 * load the games for the module's preset. On each composition the body reads the view model's
 * games state and updates two local flags, which ModuleHeaderFooter receives as showContent and
 * isVisible; isErrorOrEmpty is handed on to it as onStatusChange. The view model is keyed by
 * module id, so two of these modules on one page each keep their own.
 */
package app.dalnoto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.theme.ThemeAccessors
import app.ui.games.GameCard
import dalnoto.DalnoToViewModel
import either.Either
import games.GamesItem
import modules.ModuleStatus
import moduleheader.ModuleHeaderFooter

/**
 * The current gameweek of the preset's competition: its games in a row of cards under the module
 * header; a tap opens the game. No games hide the module; an error hides it too.
 */
@Composable
fun DalnoTo(
    isEnabled: Boolean,
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onGameSelected: (GamesItem) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    viewModel: DalnoToViewModel = hiltViewModel(key = "dalnoto-${module.id}"),
) {
    // Starts true so the body is shown while loading; it turns false only when a loaded list is
    // empty.
    var hasContent by remember { mutableStateOf(true) }
    // Set only when the load result is a Left, and never set back to false here.
    var showError by remember { mutableStateOf(false) }
    // Keyed on the preset, so the games reload only when the preset changes, not on every
    // recomposition.
    LaunchedEffect(module.preset) { viewModel.load(module.preset) }

    ModuleHeaderFooter(
        moduleHeaderModel = module.moduleHeaderModel,
        buttonAction = onButtonClickHandler,
        showContent = hasContent,
        isVisible = showError,
        onStatusChange = isErrorOrEmpty,
        gridConfig = gridConfig,
    ) {
        // A null result means nothing has loaded yet, so nothing is drawn; a Left or an empty
        // Right only changes a flag.
        when (val result = viewModel.games.value) {
            null -> {}
            is Either.Left -> showError = true
            is Either.Right -> if (result.value.isEmpty()) {
                hasContent = false
            } else {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.medium),
                    horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
                ) {
                    // Keying each card by game id keeps its state with that game when the list is
                    // reloaded or reordered.
                    items(result.value, key = { it.id }) { game ->
                        GameCard(game = game, modifier = Modifier.width(280.dp), onGameClick = onGameSelected)
                    }
                }
            }
        }
    }
}
