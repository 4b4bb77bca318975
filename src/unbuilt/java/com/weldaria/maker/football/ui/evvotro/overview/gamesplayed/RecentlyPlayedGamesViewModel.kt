/*
 * Exposes Compose state for a team's recently played games in one competition. "source", "teamId"
 * and "competitionId" are each read once from the saved state, and each falls back to an empty
 * string. When the ViewModel is created, the init block marks uiState as loading.
 */
package com.weldaria.maker.football.ui.evvotro.overview.gamesplayed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import games.RecentlyPlayedGame
import errors.ErrorType
import gamesusecase.GetRecentlyPlayedGamesUseCase
import resource.Resource
import kotlinx.coroutines.launch

class RecentlyPlayedGamesViewModel(private val getRecentlyPlayedGamesUseCase: GetRecentlyPlayedGamesUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    val source: String =
        savedStateHandle.get<String>("source") ?: ""

    val teamId: String =
        savedStateHandle.get<String>("teamId") ?: ""

    val competitionId: String =
        savedStateHandle.get<String>("competitionId") ?: ""

    var uiState = mutableStateOf(UiRecentlyPlayedGamesState())
        private set

    /**
     * The loading flag and the resource are tracked separately, and by default the flag is false
     * while the resource is ResourceLoading with no data.
     */
    data class UiRecentlyPlayedGamesState(
        val loading: Boolean = false,
        val recentlyPlayedGames: Resource<ErrorType, RecentlyPlayedGame> = Resource.ResourceLoading(null)
    )

    init {
        viewModelScope.launch {
            // The other fields take their defaults, so only the flag changes and
            // recentlyPlayedGames stays ResourceLoading(null).
            uiState.value = UiRecentlyPlayedGamesState(loading = true)
        }
    }
}
