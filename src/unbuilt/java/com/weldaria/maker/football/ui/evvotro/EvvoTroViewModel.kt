/*
 * Holds Compose state for a team screen: the team's info, its categories and an editable team
 * name. The "teamId" and "source" arguments are read once from the saved state, and source falls
 * back to "client". When the ViewModel is created, the init block sets the team info state to
 * loading, and the categories and name keep their defaults here.
 */
package com.weldaria.maker.football.ui.evvotro

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorType
import teaminfousecase.GetTeamInfoUseCase
import resource.Resource
import team.Team
import category.TeamCategory
import kotlinx.coroutines.launch

class EvvoTroViewModel(val getTeamInfoUseCase: GetTeamInfoUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {

    val teamId: String =
        savedStateHandle.get<String>("teamId") ?: ""

    val source: String =
        savedStateHandle.get<String>("source") ?: "client"

    /**
     * The private setter only stops the holder from being replaced, so the value inside stays
     * readable through this reference.
     */
    var teamInfoState = mutableStateOf(UiTeamInfo())
        private set

    var categoriesState = mutableStateOf(UiCategoriesState())
        private set

    /**
     * Public and writable, and it starts as an empty string.
     */
    var teamName = mutableStateOf("")

    data class UiTeamInfo(
        val loading: Boolean = false,
        val teamInfo: Resource<ErrorType, Team> = Resource.ResourceLoading(null)
    )

    /**
     * As with the team info, the loading flag and the resource are separate fields: by default the
     * flag is false while the resource is ResourceLoading with no data.
     */
    data class UiCategoriesState(
        val loading: Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = Resource.ResourceLoading(null)
    )

    init {
        viewModelScope.launch {
            teamInfoState.value = UiTeamInfo(loading = true)
        }
    }
}
