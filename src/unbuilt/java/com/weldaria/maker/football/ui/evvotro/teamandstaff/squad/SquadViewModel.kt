/*
 * Holds Compose state for a team's squad. "teamId" is read from the saved state with an
 * empty-string fallback, and "source" falls back to "client". When the ViewModel is created, the
 * init block sets uiState to a loading state.
 */
package com.weldaria.maker.football.ui.evvotro.teamandstaff.squad

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorType
import squadusecase.GetSquadInfoUseCase
import team.Squad
import resource.Resource
import kotlinx.coroutines.launch

class SquadViewModel(val getSquadInfoUseCase: GetSquadInfoUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    val teamId: String =
        savedStateHandle.get<String>("teamId") ?: ""

    val source: String =
        savedStateHandle.get<String>("source") ?: "client"

    var uiState = mutableStateOf(SquadUiState())
        private set

    /**
     * The squad field starts as ResourceLoading with no data, and it is kept apart from the
     * loading flag.
     */
    data class SquadUiState(
        val loading: Boolean = false,
        val squad: Resource<ErrorType, Squad> = Resource.ResourceLoading(null)
    )

    init {
        viewModelScope.launch {
            // Assigning through value notifies every Compose reader of uiState.
            uiState.value = SquadUiState(loading = true)
        }
    }
}
