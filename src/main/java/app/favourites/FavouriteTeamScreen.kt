/*
 * Shows a screen where the user picks a favourite team from a drawer and saves it, with all
 * loading, results and saving handled by FavouriteTeamViewModel. While either the load flag or the
 * save flag is set, only a spinner is shown. Otherwise the favourites result and the teams result
 * are each unwrapped from an Either: a Left shows an ErrorView with a retry action, and a Right
 * feeds the screen's remembered state. That state is shared between the drawer callback and the
 * save button: the stored team seeds the selection, a drawer pick replaces it, and the button
 * saves it.
 */
package app.favourites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import components.ActionButton
import components.LoadingIndicator
import errors.ErrorView
import app.onboarding.model.Favourite
import snackbar.ShowSnackbarMessage
import app.favteam.FavTeamDrawer
import app.theme.ThemeHost
import topbar.TopBar
import com.weldaria.maker.common.R
import either.Either
import kotlinx.coroutines.launch

/**
 * scaffoldState is used only to show the save snackbar, and onBack is passed through to the top
 * bar's back action.
 */
@Composable
fun FavouriteTeamScreen(
    scaffoldState: ScaffoldState,
    viewModel: FavouriteTeamViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {

    // Starts as an all-null Favourite until a Right result is copied in, so a null team means
    // nothing is preselected.
    var favourites = remember { mutableStateOf(Favourite(null, null, null, null)) }
    var teamInput = remember { mutableStateOf("") }
    // Set from teamInput on each composition of the teams branch and again in the drawer callback,
    // so the button is enabled only while a non-empty name is selected.
    var enableSaveButton = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopBar(
                title =
                stringResource(R.string.favourite_team),
                onBack = onBack,
            )
        },
        backgroundColor = ThemeHost.ColorsLocal.current.background,
        content = { paddingValues: PaddingValues ->
            if (viewModel.loadingState.value.loading || viewModel.saveTeamState.value.loading) {
                // Replaces the whole content, so the error views and the drawer are hidden during
                // both loading and saving.
                LoadingIndicator()
            } else {
                viewModel.favouritesState.value.favourites.let {
                    when (it) {
                        is Either.Left -> ErrorView(error = it.value) {
                            // Retry reloads the favourites through the view model.
                            viewModel.getFavourites()
                        }
                        is Either.Right -> {
                            // A Right holding null leaves the previous favourites in place.
                            it.value?.let { value ->
                                favourites.value = value
                            }
                        }
                    }
                }
                // While isSaving is true, the save-error text is shown in the scaffold's snackbar.
                if (viewModel.isSaving.value) {
                    ShowSnackbarMessage(
                        scaffoldState = scaffoldState,
                        message = stringResource(R.string.save_favourite_team_error)
                    )
                }

                viewModel.teamsState.value.teams.let {
                    when (it) {
                        is Either.Left -> ErrorView(
                            error = it.value,
                        ) {
                            // The loading flag is set before the coroutine starts, so the spinner
                            // replaces the error view at once.
                            viewModel.loadingState.value = FavouriteTeamViewModel.UiLoadingState(loading = true)
                            viewModel.viewModelScope.launch {
                                viewModel.getTeamsSuspend()
                            }
                        }
                        is Either.Right -> {
                            it.value?.let { value ->
                                enableSaveButton.value = teamInput.value.isNotEmpty()
                                // Keyed on Unit, so it runs once while this branch stays composed:
                                // it copies the stored team into the input then, and later drawer
                                // picks are not overwritten; a null or empty team leaves the input
                                // as it was.
                                LaunchedEffect(Unit) {
                                    if (favourites.value.team.isNullOrEmpty().not()) {
                                        teamInput.value = favourites.value.team ?: ""
                                    }
                                }
                                Column(
                                    modifier = Modifier
                                        .padding(paddingValues)
                                        .fillMaxSize(),
                                    verticalArrangement = Arrangement.SpaceBetween,
                                ) {
                                    // weight(1f) gives the drawer all leftover height, which keeps
                                    // the button pinned to the bottom.
                                    Box(
                                        modifier = Modifier.weight(1f)
                                    ) {
                                        // Receives the teamInput state itself, so it reads the
                                        // current selection, and its callback writes the picked
                                        // name back.
                                        FavTeamDrawer(
                                            teams = value,
                                            selectedTeamState = teamInput,
                                            contentPadding = paddingValues,
                                            enabled = false,
                                        ) { name ->
                                            teamInput.value = name
                                            // Picking an empty name disables saving again.
                                            enableSaveButton.value =  name.isNotEmpty()
                                        }
                                    }

                                    ActionButton(
                                        modifier = Modifier
                                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                            .height(48.dp)
                                            .fillMaxWidth(),
                                        enabled = enableSaveButton.value,
                                        onClick = {
                                            val selectedTeam = teamInput.value
                                            viewModel.viewModelScope.launch {
                                                // The team is read when the button is clicked,
                                                // before the launch, so the save uses the selection
                                                // from that moment.
                                                viewModel.saveSelectedTeam(selectedTeam)
                                            }
                                        },
                                        content = {
                                            Text(
                                                text = stringResource(id = R.string.save),
                                                color = ThemeHost.ColorsLocal.current.primaryButton.text,
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}
