package com.weldaria.maker.football.ui.matchescurrentgameweek

import games.RecentlyPlayedGame
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import resource.Resource
import errors.ErrorType
import gameweek.MatchesCurrentGameweekUseCase

class MatchesCurrentGameweekViewModel(
    private val matchesCurrentGameweekUseCase: MatchesCurrentGameweekUseCase): ViewModel() {

    /**
     * Each String key holds its own state. Compose recomposes readers when an entry is put or
     * replaced, and an absent key reads as null.
     */
    val uiStates: SnapshotStateMap<String, UiStateMatchesCurrentGameweek> = mutableStateMapOf()

    data class UiStateMatchesCurrentGameweek(
        val loading: Boolean = false,
        val games: Resource<ErrorType, RecentlyPlayedGame> = Resource.Loading(null)
    )
}
