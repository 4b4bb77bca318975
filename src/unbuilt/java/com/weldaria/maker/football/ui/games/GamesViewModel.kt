package com.weldaria.maker.football.ui.games

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import ad.GamesInfo
import e.Resource2
import gg.ErrorType
import od.GetGamesByModuleUseCase

class GamesViewModel(
    private val getGamesByModuleUseCase: GetGamesByModuleUseCase
) : ViewModel() {

    /**
     * Holds one Uistate per String key. Because this is a snapshot state map, Compose readers
     * recompose when an entry is added or replaced.
     */
    val games = mutableStateMapOf<String, Uistate>()

    data class Uistate(
        val loading: Boolean = false,
        val gamesInfo: Resource2<ErrorType, GamesInfo> =
            Resource2.ResourceLoading(null)
    )
}
