/*
 * Holds the use cases and the Compose-observable state for the stats screen. Job classes such as
 * GetPlayersInfoJob, GetPreviousGamesJob and GetClassificationJob call the use cases through this
 * view model and write their results into its maps. Each UiState class pairs a loading flag with
 * an Either of error or value. A job moves an entry from loading to a result by replacing the
 * whole value under the same key.
 */
package app.stats

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import classification.usecase.GetClassificationUseCase
import app.usecase.clubs.GetCompetitionSkeletonCarouselUseCase
import app.usecase.clubs.TeamInfoUseCase
import either.Either
import games.MatchesGameweek
import games.GetRecentlyPlayedGamesUseCase
import stats.StatsInfo
import players.AssistsInfo
import usecases.GetDetailPlayerUseCase
import app.repositories.ErrorResult
import standings.ClassificationInfo
import statistics.StatsSingleUseCase
import teams.Team

/**
 * The use cases are public vals, which lets the job classes call them directly.
 */
class StatsViewModel(
    val getStatsSingleUseCase: StatsSingleUseCase,
    val getRecentlyPlayedGamesUseCase: GetRecentlyPlayedGamesUseCase,
    val getCompetitionSkeletonUseCase: GetCompetitionSkeletonCarouselUseCase,
    val getClassificationUseCase: GetClassificationUseCase,
    val getDetailPlayerUseCase: GetDetailPlayerUseCase,
    val getTeamInfoUseCase: TeamInfoUseCase
) : ViewModel() {
    /**
     * Each map is keyed by request.concatenate(), so each Preset keeps its own entry. Because these
     * are Compose state maps, every write is seen by readers.
     */
    val goalsPlayers = mutableStateMapOf<String, UiStateGoalsPlayers>()
    val assistsPlayers = mutableStateMapOf<String, UiStateAssistsPlayers>()
    val savesPlayers = mutableStateMapOf<String, UiStateSavesPlayers>()
    val statsByPlayer = mutableStateMapOf<String, UiStateStats>()
    val previousGames = mutableStateMapOf<String, UiStatePreviousGames>()
    val teamItems = mutableStateMapOf<String, UiStateTeamItem>()
    val classificationByTeam = mutableStateMapOf<String, UiStateClassification>()
    /**
     * Unlike the maps, the three MutableState ids hold one value each for the whole view model,
     * not one per Preset key.
     */
    val playerIdState: MutableState<String> = mutableStateOf("")
    val goalsProgress = mutableStateMapOf<String, Float>()
    val competitionIdState: MutableState<String> = mutableStateOf("")
    val assistsProgress = mutableStateMapOf<String, Float>()
    val seasonIdState: MutableState<String> = mutableStateOf("")
    val savesProgress = mutableStateMapOf<String, Float>()
    /**
     * Null until a StatsInfo is assigned.
     */
    val selectedPlayer = mutableStateOf<StatsInfo?>(null)

    /**
     * Every UiState defaults to loading false and Either.Right(null), a state with neither data
     * nor error. The goals, assists and saves states all carry AssistsInfo.
     */
    data class UiStateAssistsPlayers(
        val loading: Boolean = false,
        val detailPlayerAssists: Either<ErrorResult, AssistsInfo?> = Either.Right(null)
    )

    data class UiStateGoalsPlayers(
        val loading: Boolean = false,
        val detailPlayerGoals: Either<ErrorResult, AssistsInfo?> = Either.Right(null)
    )

    data class UiStateSavesPlayers(
        val loading: Boolean = false,
        val detailPlayerSaves: Either<ErrorResult, AssistsInfo?> = Either.Right(null)
    )

    data class UiStateStats(
        val loading: Boolean = false,
        val statsInfo: Either<ErrorResult, StatsInfo?> = Either.Right(null)
    )

    data class UiStatePreviousGames(
        val loading: Boolean = false,
        val previousGames: Either<ErrorResult, MatchesGameweek?> = Either.Right(null)
    )

    data class UiStateTeamItem(
        val loading: Boolean = false,
        val teamInfo: Either<ErrorResult, Team?> = Either.Right(null)
    )

    /**
     * GetClassificationJob stores here either the Left from the skeleton lookup or the result of
     * the classification use case.
     */
    data class UiStateClassification(
        val loading: Boolean = false,
        val classificationInfo: Either<ErrorResult, ClassificationInfo?> = Either.Right(null)
    )
}
