package app.favteam

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import domain.usecases.GetTeamsUseCase
import either.Either
import kotlinx.coroutines.launch
import teams.Team

/** The teams to choose a favourite from (the onboarding's teams step), loaded once it is made. */
class FavTeamViewModel(private val getTeamsUseCase: GetTeamsUseCase) : ViewModel() {

    /** Right(null) until loaded. */
    data class FavTeamUiState(val isLoading: Boolean = false, val teams: Either<ErrorResult, List<Team>?> = Either.Right(null))

    val uiState = mutableStateOf(FavTeamUiState(isLoading = true))

    init {
        viewModelScope.launch { loadTeams() }
    }

    suspend fun loadTeams() {
        uiState.value = FavTeamUiState(teams = getTeamsUseCase.getTeams())
    }
}
