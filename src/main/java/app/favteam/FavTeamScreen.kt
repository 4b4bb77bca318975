/*
 * Shows the favourite-team picker according to the view model's UI state: a loading indicator, the
 * team drawer, an empty-list message, or an error view with retry. On success it copies the loaded
 * teams into the caller-owned list and preselects the first team if nothing is selected yet. It
 * also sets canContinue, so these caller state holders are written during composition and shared
 * with FavTeamDrawer.
 */
package app.favteam

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import kotlinx.coroutines.launch
import messages.MessageText
import teams.Team

@Composable
fun FavTeamScreen(
    viewModel: FavTeamViewModel = hiltViewModel(),
    selectedTeamState: MutableState<String>? = mutableStateOf(""),
    teams: MutableList<Team>? = mutableListOf(),
    canContinue: MutableState<Boolean>,
    paddingValues: PaddingValues,
    onSelectedTeam: (String) -> Unit
) {
    val uiState = viewModel.uiState.value
    val teamsResult = uiState.teams

    // The branches are checked in order, so isLoading wins over any stored Right or Left while a
    // reload runs.
    when {
        uiState.isLoading -> {
            LoadingIndicator()
        }
        teamsResult is Either.Right -> {
            // A Right holding null renders nothing at all.
            teamsResult.value?.let { teams2 ->
                if (teams2.isEmpty()) {
                    MessageText(stringResource(R.string.empty_teams))
                } else {
                    // The list is cleared before adding, so repeated recompositions replace the
                    // entries instead of duplicating them. With a null teams list nothing is
                    // stored, and the drawer gets an empty list.
                    teams?.clear()
                    teams?.addAll(teams2)

                    val selectedTeamId = teams?.firstOrNull()?.id

                    val currentTeamId = selectedTeamState?.value
                    // Only a null or empty selection is overwritten, so a team the user already
                    // picked survives recomposition. For example, with teams [A, B] and no
                    // selection, A's id is chosen.
                    if (currentTeamId.isNullOrEmpty() && selectedTeamState != null) {
                        selectedTeamState.value = selectedTeamId ?: ""
                    }

                    canContinue.value = true
                    FavTeamDrawer(
                        teams = teams ?: emptyList(),
                        selectedTeamState = selectedTeamState,
                        hasSelectionState = canContinue,
                        contentPadding = paddingValues,
                        enabled = true,
                        selectedItemId = { selectedId ->
                            onSelectedTeam(selectedId)
                        }
                    )
                }
            }
        }
        teamsResult is Either.Left -> {
            // Retry first resets the state to loading so the indicator shows at once. It then
            // reloads in viewModelScope, so the work is tied to the view model rather than to this
            // composition.
            ErrorView(
                teamsResult.value,
                onRefresh = {
                    viewModel.uiState.value = FavTeamViewModel.FavTeamUiState(isLoading = true)
                    viewModel.viewModelScope.launch {
                        viewModel.loadTeams()
                    }
                }
            )
        }
    }
}
