/*
 * Holds the state for the match statistics, head-to-head and accumulated statistics views, each in
 * its own Compose state that starts with loading false and a ResourceLoading holding null.
 */
package com.weldaria.maker.football.ui.gamedetail.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import bd.H2hMatch
import e.Resource2
import fd.AccumulatedStatsMatch
import fd.StatsMatch
import gg.ErrorType
import qd.GetH2hMatchUseCase
import vd.GetAccumulatedStatsMatchUseCase
import vd.GetStatsMatchUseCase

class StatsViewModel(
    private val getStatsMatchUseCase: GetStatsMatchUseCase,
    private val getH2hMatchUseCase: GetH2hMatchUseCase,
    private val getAccumulatedStatsMatchUseCase: GetAccumulatedStatsMatchUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Falls back to an empty string when the saved state has no gameId entry, so this value is
     * never null.
     */
    val gameId: String = savedStateHandle.get<String>("gameId") ?: ""

    init {
        // teamId is read from the saved state but not kept
        savedStateHandle.get<String>("teamId")
    }

    /**
     * The data classes are immutable, so updates replace the whole value; Compose then recomposes
     * readers when the new value differs.
     */
    val uiStateStats: MutableState<UiStateStats> = mutableStateOf(
        UiStateStats()
    )

    val uiStateH2h: MutableState<UiStateH2h> = mutableStateOf(
        UiStateH2h()
    )

    val uiStateAccumulatedStats: MutableState<UiStatAccumulatedStats> = mutableStateOf(
        UiStatAccumulatedStats()
    )

    /**
     * The loading flag and the resource are separate fields, so the initial state has loading
     * false while the resource is still a ResourceLoading with no data.
     */
    data class UiStateStats(
        val loading: Boolean = false,
        val statsMatch: Resource2<ErrorType, StatsMatch> =
            Resource2.ResourceLoading(null)
    )

    data class UiStateH2h(
        val loading: Boolean = false,
        val h2hMatch: Resource2<ErrorType, H2hMatch> =
            Resource2.ResourceLoading(null)
    )

    /**
     * Same pair of defaults as the other two states: no loading flag and a ResourceLoading holding
     * null until a new value is assigned.
     */
    data class UiStatAccumulatedStats(
        val loading: Boolean = false,
        val accumulatedStats: Resource2<ErrorType, AccumulatedStatsMatch> =
            Resource2.ResourceLoading(null)
    )
}
