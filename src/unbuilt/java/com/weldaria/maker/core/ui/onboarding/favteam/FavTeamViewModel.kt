/*
 * Loads the team list once, when the view model is created, and exposes it with a loading flag as
 * Compose state that a screen can observe.
 */
package com.weldaria.maker.core.ui.onboarding.favteam

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorType
import kotlinx.coroutines.launch
import models.Team
import resource.Resource
import teams.GetTeamsUseCase

class FavTeamViewModel(
    private val getTeamsUseCase: GetTeamsUseCase,
) : ViewModel() {
    data class UiTeamsState(
        val loading: Boolean = false,
        val teams: Resource<ErrorType, List<Team>> = Resource.ResourceLoading(null)
    )

    data class UiLoadingState(val loading: Boolean = false)

    val teamsState = mutableStateOf(UiTeamsState())

    val loadingState = mutableStateOf(UiLoadingState())

    init {
        /**
         * Set before the coroutine starts, so the first state an observer reads already reports
         * loading.
         */
        teamsState.value = UiTeamsState(loading = true)
        viewModelScope.launch {
            loadTeams()
        }
    }

    private suspend fun loadTeams() {
        val result = getTeamsUseCase()

        loadingState.apply {
            value = UiLoadingState(loading = false)
        }

        teamsState.apply {
            // The whole state is replaced and only teams is set, so loading falls back to its
            // default false.
            value = UiTeamsState(teams = result)
        }
    }
}
