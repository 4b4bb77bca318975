/*
 * Fetches a chosen team's squad on demand and exposes the result and a loading flag as Compose
 * state. Each call to getPlayersByTeam raises the flag, awaits the use case in the view model
 * scope, stores the result and then clears the flag.
 */
package com.weldaria.maker.core.ui.onboarding.rentador

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.Session
import errors.ErrorType
import kotlinx.coroutines.launch
import models.Squad
import resource.Resource
import teams.GetSquadUseCase

class RentaDorViewModel(
    session: Session,
    private val getSquadUseCase: GetSquadUseCase,
) : ViewModel() {
    data class UiSquadState(val squad: Resource<ErrorType, Squad> = Resource.ResourceLoading(null))

    data class UiLoadingState(val loading: Boolean = false)

    val loadingState = mutableStateOf(UiLoadingState())
    val squadState = mutableStateOf(UiSquadState())

    fun getPlayersByTeam(teamId: String) {
        /**
         * Set synchronously before the coroutine launches, so the flag is already up when the call
         * returns.
         */
        loadingState.value = UiLoadingState(loading = true)

        viewModelScope.launch {
            val result = getSquadUseCase(teamId)

            // The squad is stored before loading is cleared, so observers never see the flag drop
            // while the old squad is still showing.
            squadState.apply {
                value = UiSquadState(squad = result)
            }

            loadingState.apply {
                value = UiLoadingState(loading = false)
            }
        }
    }
}
