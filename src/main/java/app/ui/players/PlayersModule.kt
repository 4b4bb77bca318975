/*
 * Draws the players module from a per-module AllPlayersViewModel: the composable starts a squad
 * load and waits for the squad state. It then reports the module empty, shows its empty state, or
 * draws a row of player cards under ModuleHeaderFooter. The choice, and the header's visibility
 * flag, both rest on players, read once from the result.
 */
package app.ui.players

import allplayers.AllPlayersViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.page.ModuleEmptyStateView
import colors.player.getCardPlayer
import coil.compose.AsyncImage
import either.Either
import moduleheader.ModuleHeaderFooter
import modules.ModuleStatus
import players.PlayerItem
import repoconfig.RepositoryType

/**
 * The players module: the module's header, then the players of the team its preset names (in the
 * preset's edition, or the competition's current one) in a row of cards, each opening the player.
 * No players shows the module's empty state (or hides the module); a failed load reports an error.
 */
@Composable
fun PlayersModule(
    isEnabled: Boolean,
    module: Module,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    cardClickHandler: (PlayerItem) -> Unit,
    onButtonClick: (ButtonAction) -> Unit,
    onEmptyButtonClick: () -> Unit,
    gridConfig: GridConfig,
    viewModel: AllPlayersViewModel = hiltViewModel(key = "players-${module.id}"),
) {
    LaunchedEffect(module.preset) {
        // The repository type comes from the preset's origin when it has one, else the client
        // repository type.
        viewModel.loadSquad(module.preset, module.preset.origin?.type ?: RepositoryType.CLIENT.type, module.preset.teamId)
    }
    // Until a result arrives, nothing at all is composed, not even the header.
    val result = viewModel.squad.value ?: return
    // Null for a Left, or for a Right whose value or data is null; an empty list only when a Right
    // carries empty data.
    val players = (result as? Either.Right)?.value?.data
    val emptyState = module.state?.empty
    // A loaded but empty squad with no empty state reports EmptyStatus and draws nothing; with an
    // empty state configured, it falls through and shows that state under the header.
    if (players != null && players.isEmpty() && emptyState == null) {
        isErrorOrEmpty(ModuleStatus.EmptyStatus)
        return
    }
    // isVisible is true exactly when players is null, that is, for a Left or a Right without data.
    ModuleHeaderFooter(
        moduleHeaderModel = module.moduleHeaderModel,
        buttonAction = onButtonClick,
        showContent = true,
        isVisible = players == null,
        onStatusChange = isErrorOrEmpty,
        gridConfig = gridConfig,
    ) {
        // Also true for a failed load: a module with an empty state then shows it, and one without
        // shows only the header.
        if (players.isNullOrEmpty()) {
            emptyState?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyButtonClick) }
        } else {
            val colors = getCardPlayer()
            LazyRow(
                Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Player ids are used as item keys, so they must be unique within the list or
                // LazyRow throws.
                items(players, key = { it.id }) { player ->
                    Column(
                        Modifier.width(128.dp).background(colors.cardABgColor ?: Color.Transparent)
                            .clickable { cardClickHandler(player) }.padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        AsyncImage(
                            model = player.imageMainUrl, contentDescription = player.name,
                            modifier = Modifier.size(96.dp).background(colors.cardAImageBgColor ?: Color.Transparent),
                        )
                        // A negative shirt number hides the line; zero is shown.
                        if (player.shirtNumber >= 0) Text(player.shirtNumber.toString(), color = colors.cardANumberColor ?: Color.Unspecified)
                        Text(player.name, color = colors.cardANameColor ?: Color.Unspecified, textAlign = TextAlign.Center)
                        Text(player.position.name, color = colors.cardAPositionColor ?: Color.Unspecified, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}
