package rentador

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.hilt.navigation.compose.hiltViewModel
import app.favourites.FavouritesPlayersViewModel
import either.Either
import errors.ErrorView
import players.PlayerItem
import players.PlayerRole

/**
 * The onboarding's favourite-player step: the squad of the team picked before (teamName holds its
 * id), grouped by position as the profile's favourite-player screen shows it. Tapping a player puts
 * its id in searchQueryState, shows the drawer's bar (hasDrawer) and hands the id on. The wizard's
 * own bottom bar moves on, so onNextClick is not called here.
 */
@Composable
fun PlayersStep(
    viewModel: FavouritesPlayersViewModel = hiltViewModel(),
    playersItems: MutableList<PlayerItem>,
    searchQueryState: MutableState<String>,
    teamName: String,
    hasDrawer: MutableState<Boolean>,
    paddingValues: PaddingValues,
    playerCardModel: (String) -> Unit,
    onNextClick: () -> Unit,
) {
    LaunchedEffect(teamName) { viewModel.search(teamName) }
    when (val result = viewModel.playersState.value.result) {
        is Either.Right -> result.value?.data?.let { squad ->
            playersItems.clear()
            playersItems.addAll(squad)
            RentaDorDrawer(
                players = squad.filter { it.playerRole == PlayerRole.PLAYER }.groupBy { it.position.name },
                playersList = playersItems,
                selected = searchQueryState,
                visible = hasDrawer,
                padding = paddingValues,
                onSelectedPlayer = playerCardModel,
            )
        }

        is Either.Left -> ErrorView(result.value) { viewModel.search(teamName) }
    }
}
