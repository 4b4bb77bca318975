/*
 * Keeps observable Compose state for a statistics screen, with one snapshot map per kind of data.
 * Each map is keyed by a string and holds a small data class pairing a loading flag with a
 * Resource that carries either an ErrorType or the loaded value. The maps cover player details for
 * goals, assists and saves, single stats, recently played games, team info and classification.
 * Writes to any map or to the selection states reach the Compose readers that observe them. Three
 * name and value pairs and a nullable StatsSingle hold the current selection.
 */
package com.weldaria.maker.football.ui.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import games.RecentlyPlayedGame
import resource.Resource
import statistics.StatsSingle
import errors.ErrorType
import classification.GetClassificationUseCase
import competition.GetCompetitionSkeletonUseCase
import competition.GetTeamInfoUseCase
import playerdetail.GetDetailPlayerUseCase
import recentgames.GetRecentlyPlayedGamesUseCase
import teams.Team
import standings.ClassificationInfo
import players.DetailPlayer
import singlestats.GetStatsSingleUseCase

class StatsViewModel(
    private val getStatsSingleUseCase: GetStatsSingleUseCase,
    private val getRecentlyPlayedGamesUseCase: GetRecentlyPlayedGamesUseCase,
    private val getCompetitionSkeletonUseCase: GetCompetitionSkeletonUseCase,
    private val getClassificationUseCase: GetClassificationUseCase,
    private val getDetailPlayerUseCase: GetDetailPlayerUseCase,
    private val getTeamInfoUseCase: GetTeamInfoUseCase
): ViewModel() {

    /**
     * The goals, assists and saves maps share one shape, each wrapping a DetailPlayer resource,
     * and keeping them apart lets the same key hold a different state in each category.
     */
    val goalsPlayersStates: SnapshotStateMap<String, UiStateGoalsPlayers> = mutableStateMapOf()

    /**
     * Every state class here defaults to loading false and Resource.Loading(null), so a fresh
     * entry has no data yet.
     */
    data class UiStateGoalsPlayers(
        val loading: Boolean = false,
        val detailPlayerGoals: Resource<ErrorType, DetailPlayer> = Resource.Loading(null)
    )

    val assistsPlayersStates: SnapshotStateMap<String, UiStateAssistsPlayers> =
        mutableStateMapOf()

    data class UiStateAssistsPlayers(
        val loading: Boolean = false,
        val detailPlayerAssists: Resource<ErrorType, DetailPlayer> = Resource.Loading(null)
    )

    val savesPlayersStates: SnapshotStateMap<String, UiStateSavesPlayers> = mutableStateMapOf()

    data class UiStateSavesPlayers(
        val loading: Boolean = false,
        val detailPlayerSaves: Resource<ErrorType, DetailPlayer> = Resource.Loading(null)
    )

    val statsStates: SnapshotStateMap<String, UiStateStats> = mutableStateMapOf()

    data class UiStateStats(
        val loading: Boolean = false,
        val statsInfo: Resource<ErrorType, StatsSingle> = Resource.Loading(null)
    )

    val previousGamesStates: SnapshotStateMap<String, UiStatePreviousGames> = mutableStateMapOf()

    data class UiStatePreviousGames(
        val loading: Boolean = false,
        val previousGames: Resource<ErrorType, RecentlyPlayedGame> = Resource.Loading(null)
    )

    val teamItemStates: SnapshotStateMap<String, UiStateTeamItem> = mutableStateMapOf()

    data class UiStateTeamItem(
        val loading: Boolean = false,
        val teamInfo: Resource<ErrorType, Team> = Resource.Loading(null)
    )

    val classificationStates: SnapshotStateMap<String, UiStateClassification> = mutableStateMapOf()

    data class UiStateClassification(
        val loading: Boolean = false,
        val classificationInfo: Resource<ErrorType, ClassificationInfo> = Resource.Loading(null)
    )

    /**
     * The primary, secondary and tertiary pairs each start as an empty name and 0f, so readers see
     * no selection until one is written.
     */
    val selectedName = mutableStateOf("")
    val selectedValue = mutableStateOf(0f)

    val selectedSecondaryName = mutableStateOf("")
    val selectedSecondaryValue = mutableStateOf(0f)

    val selectedTertiaryName = mutableStateOf("")
    val selectedTertiaryValue = mutableStateOf(0f)

    /**
     * Stays null until a StatsSingle is selected.
     */
    val selectedStats: MutableState<StatsSingle?> =
        mutableStateOf(null)
}
