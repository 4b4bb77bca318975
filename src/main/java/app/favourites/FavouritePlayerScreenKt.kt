/*
 * Lets the user pick a favourite player from a team roster and save the choice through
 * FavouritesPlayersViewModel. While the view model's loading flag is set, the screen shows only a
 * spinner. Otherwise it renders, in order, the stored favourite, the save-error flag, the roster
 * result and the select-team flag. The roster is filtered to members with the PLAYER role, grouped
 * by position name, and passed to a drawer along with a shared selection state. Saving sets
 * loading first, then launches submitFavourite in the view model's scope with the favourite's team
 * and the selected id.
 */
package app.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.ActionButton
import components.LoadingIndicator
import either.Either
import app.onboarding.model.Favourite
import rentador.RentaDorDrawer
import errors.ErrorView
import messages.MessageText
import kotlinx.coroutines.launch
import players.PlayerRole
import snackbar.ShowSnackbarMessage
import topbar.TopBar

@Composable
fun FavouritePlayerScreen(
    scaffoldState: ScaffoldState,
    viewModel: FavouritesPlayersViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    // Holds the last favourite read from the view model. All four fields start as null, so the
    // preselection below falls back to the first player until a saved favourite arrives.
    val favouritePlayer = remember {
        mutableStateOf(Favourite(null, null, null, null))
    }
    // Id of the player currently selected in the drawer. An empty string means no selection has
    // been made yet.
    val currentPlayer = remember {
        mutableStateOf("")
    }
    // Remembers which saved favourite value the preselection was last computed for. This lets the
    // preselection block skip recompositions where nothing changed, so a pick made in the drawer
    // is not overwritten.
    val preselectedFor = remember {
        mutableStateOf<String?>(null)
    }
    Scaffold(topBar = {
        TopBar(
            title = stringResource(R.string.favourite_player),
            onBack = onBack
        )
    }, backgroundColor = Theme.colors.background) { padding ->
        if (viewModel.loadingState.value.isLoading) {
            LoadingIndicator()
        } else {
            when (val result = viewModel.favouriteState.value.result) {
                is Either.Right -> result.value?.let {
                    // A Right holding null leaves the previously copied favourite unchanged.
                    favouritePlayer.value = it
                }
                is Either.Left -> ErrorView(
                    result.value
                ) {
                    // Retrying after a failed favourite load asks the view model to reload it.
                    viewModel.loadFavourite()
                }
            }
            if (viewModel.saveErrorState.value) {
                // Shown on any composition where the view model's save-error flag is true.
                ShowSnackbarMessage(scaffoldState, stringResource(R.string.save_favourite_player_error))
            }

            when (val result = viewModel.playersState.value.result) {
                is Either.Right -> {
                    result.value?.let { team ->
                        if (team.total == 0) {
                            // When the team total is 0, this message replaces the drawer and the
                            // save button.
                            MessageText(stringResource(R.string.no_results_available))
                        } else {
                            team.data.filter { it.playerRole == PlayerRole.PLAYER }
                                .groupBy { it.position.name }.also {
                                    // Preselect the saved favourite, or the first player when none is saved
                                    if (preselectedFor.value != favouritePlayer.value.player || currentPlayer.value.isEmpty()) {
                                        // For example, with a saved player "p7" and preselectedFor
                                        // still null, the values differ, so both preselectedFor
                                        // and currentPlayer become "p7". Later compositions with
                                        // the same favourite and a non-empty selection skip this
                                        // block.
                                        preselectedFor.value = favouritePlayer.value.player
                                        // If no PLAYER-role member exists, currentPlayer stays
                                        // empty, so this block runs again on the next composition.
                                        if (favouritePlayer.value.player.isNullOrEmpty()) {
                                            // Picks the first member with the PLAYER role, as shown
                                            // in the grouped drawer.
                                            currentPlayer.value = team.data.firstOrNull { p -> p.playerRole == PlayerRole.PLAYER }?.id ?: ""
                                        } else {
                                            currentPlayer.value = favouritePlayer.value.player ?: ""
                                        }
                                    }
                                }.let {
                                    Column(
                                        modifier = Modifier
                                            .padding(padding)
                                            .fillMaxSize(),
                                        verticalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // Giving the drawer weight 1f lets it fill the remaining
                                        // height, which keeps the save button pinned at the
                                        // bottom.
                                        Box(Modifier.weight(1f)) {
                                            // The drawer gets the grouped map plus the full
                                            // unfiltered list. It reports picks through the
                                            // callback, which writes currentPlayer.
                                            RentaDorDrawer(
                                                players = it,
                                                playersList = team.data,
                                                selected = currentPlayer,
                                                padding = padding,
                                                onSelectedPlayer = { player ->
                                                    currentPlayer.value = player
                                                }
                                            )
                                        }
                                        // Loading is set before the coroutine starts, so the
                                        // spinner replaces the screen at once. The favourite's
                                        // team may be null at this point.
                                        ActionButton(
                                            onClick = {
                                                val query = favouritePlayer.value.team
                                                val playerName = currentPlayer.value
                                                viewModel.loadingState.value = FavouritesPlayersViewModel.LoadingState(true)
                                                viewModel.viewModelScope.launch {
                                                    // The selected id passed here can be an empty string
                                                    // if no player was ever selected.
                                                    viewModel.submitFavourite(query, playerName)
                                                }
                                            },
                                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth().height(48.dp),
                                        ) {
                                            Text(stringResource(R.string.lbl_save))
                                        }

                                    }
                                }
                        }
                    }
                }

                is Either.Left -> {
                    // Retrying searches the roster with the favourite's team, or with an empty
                    // string when no team is stored.
                    ErrorView(
                        result.value
                    ) { viewModel.search(favouritePlayer.value.team ?: "") }
                }
            }

            if (viewModel.selectTeamState.value.show) {
                // This notice is shown beneath the other content whenever the view model's
                // select-team flag is set.
                MessageText(stringResource(R.string.select_team_first))
            }
        }
    }
}
