/*
 * Loads a player's detail and stats as soon as it is created, after reading the player id and
 * display options from the SavedStateHandle. The two loaders run as separate coroutines in
 * viewModelScope. They therefore run concurrently, finish in no fixed order, and are cancelled
 * when the ViewModel is cleared. Each loader receives this ViewModel, which gives it the use
 * cases, the arguments and the two MutableState holders that Compose observes.
 */
package com.weldaria.maker.football.ui.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import errors.ErrorType
import kotlinx.coroutines.launch
import playerloading.LoadPlayerDetailCoroutine
import playerloading.LoadPlayerStatsCoroutine
import player.GetDetailPlayerUseCase
import player.GetStatsPlayerUseCase
import playerdetail.DetailPlayer
import playerstats.StatsPlayer

class PlayerDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val detailPlayerUseCase: GetDetailPlayerUseCase,
    val statsPlayerUseCase: GetStatsPlayerUseCase
) : ViewModel() {

    /**
     * Absent arguments fall back to fixed defaults. isListPlayers has no default, so it is null
     * when its key is missing.
     */
    val playerId: String = savedStateHandle["playerId"] ?: ""
    val source: String = savedStateHandle["source"] ?: "client"
    val variant: String = savedStateHandle["variant"] ?: "variant"
    val isListPlayers: Boolean? = savedStateHandle["isListPlayers"]

    val detailState: MutableState<UiStateDetailPlayer> = mutableStateOf(UiStateDetailPlayer())
    val statsState: MutableState<UiStateStatsPlayer> = mutableStateOf(UiStateStatsPlayer())

    /**
     * The properties above are initialised before this block runs, so the loaders can already read
     * them.
     */
    init {
        viewModelScope.launch { LoadPlayerDetailCoroutine(viewModel = this@PlayerDetailViewModel) }
        viewModelScope.launch { LoadPlayerStatsCoroutine(viewModel = this@PlayerDetailViewModel) }
    }

    data class UiStateDetailPlayer(
        val loading: Boolean = false,
        val detailPlayer: Resource<ErrorType, DetailPlayer> = Resource.ResourceLoading(null)
    )

    data class UiStateStatsPlayer(
        val loading: Boolean = false,
        val statsPlayer: Resource<ErrorType, StatsPlayer> = Resource.ResourceLoading(null)
    )
}
