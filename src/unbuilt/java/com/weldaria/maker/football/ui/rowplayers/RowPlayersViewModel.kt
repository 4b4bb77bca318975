/*
 * Keeps squad state for each string key in an observable Compose snapshot map, so readers of an
 * entry see it change when it is replaced.
 */
package com.weldaria.maker.football.ui.rowplayers

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import resource.Resource
import errors.ErrorType
import squad.GetSquadInfoUseCase
import teams.Squad

class RowPlayersViewModel(
    private val getSquadInfoUseCase: GetSquadInfoUseCase): ViewModel() {

    val uiStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()

    /**
     * Defaults are loading false and Resource.Loading(null), so a new entry carries no squad yet.
     */
    data class UiState(
        val loading: Boolean = false,
        val squad: Resource<ErrorType, Squad> = Resource.Loading(null)
    )
}
