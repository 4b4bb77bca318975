package app.ui.competitionplayers

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repositories.ErrorResult
import app.repositories.FilteredListFactory
import app.usecase.clubs.TeamsByCompetitionUseCase
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import data.mapper.toPlayer
import either.Either
import players.GetCompetitionPlayersUseCase
import players.GetTeamSquadUseCase
import players.NationalityModel
import players.PositionModel
import teams.Team
import usecases.GetStatsPlayerUseCase

/**
 * The competition players list: the source and the search and filters the screen builds its pager
 * with, and the options of the filters' sheet (the competition's teams, its players' positions and
 * nationalities). The squad and stats use cases are not read.
 */
class CompetitionPlayersViewModel(
    private val getCompetitionPlayersByCategoryUseCase: GetCompetitionPlayersUseCase,
    private val getCompetitionSquadUseCase: GetTeamSquadUseCase,
    private val getCompetitionStatsUseCase: GetStatsPlayerUseCase,
    private val teamsByCompetitionUseCase: TeamsByCompetitionUseCase,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The filters a list is asked with; an empty value is unset. */
    data class Filters(val position: String = "", val team: String = "", val nationality: String = "", val name: String = "")

    /** The players' repository, which the screen's pager reads from. */
    val repository get() = getCompetitionPlayersByCategoryUseCase

    val sourceState = mutableStateOf("")
    private val filterState = mutableStateOf(Filters())
    private val searchState = mutableStateOf("")
    val searchQuery: State<String> get() = searchState
    val isSearchActive = mutableStateOf(false)
    var isSearchFocused by mutableStateOf(false)

    /** The competition's teams, once [loadTeams] has loaded them. */
    val teams = mutableStateOf<List<Team>>(emptyList())
    /** The positions and nationalities of the competition's players, once [loadPlayers] has loaded them. */
    val positions = mutableStateOf<List<PositionModel>>(emptyList())
    val nationalities = mutableStateOf<List<NationalityModel>>(emptyList())

    /** The last page that failed to load, by module id. */
    val errors = mutableStateOf<Map<String, ErrorResult>>(emptyMap())

    fun currentSource(): String = sourceState.value
    fun filters(): Filters = filterState.value
    fun showSearchBar(): Boolean = isSearchActive.value

    fun updateSearch(query: String) {
        searchState.value = query
        filterState.value = filterState.value.copy(name = query)
    }

    fun updateFilters(filters: Filters) { filterState.value = filters.copy(name = filterState.value.name) }

    /** Unsets the team, position and nationality filters; the search stays. */
    fun clearFilters() = updateFilters(Filters())

    fun onResult(moduleId: String, result: ErrorResult) { errors.value = errors.value + (moduleId to result) }

    /** The competition whose teams [loadTeams] loads; the page module sets it. */
    var competitionId = ""

    suspend fun loadTeams() {
        (teamsByCompetitionUseCase.loadTeamsByCompetition(competitionId, currentSource()) as? Either.Right)?.let { teams.value = it.value }
    }

    /** Loads every page of the competition's players, for the positions and nationalities they hold. */
    suspend fun loadPlayers(competitionId: String) {
        val source = FilteredListFactory(repository.service, currentSource(), emptyList(), competitionId) { }()
        val players = buildList {
            var page = 1
            while (true) { val items = source.loadData(page++); if (items.isEmpty()) break; addAll(items.map { it.toPlayer() }) }
        }
        positions.value = players.map { it.position }.filter { it.id.isNotEmpty() }.distinctBy { it.id }.sortedBy { it.position }
        nationalities.value = players.map { it.nationality }.filter { it.id.isNotEmpty() }.distinctBy { it.id }.sortedBy { it.name }
    }
}
