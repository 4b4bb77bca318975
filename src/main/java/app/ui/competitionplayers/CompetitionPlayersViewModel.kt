package app.ui.competitionplayers

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.ErrorResult
import app.usecase.clubs.TeamsByCompetitionUseCase
import kotlinx.coroutines.flow.Flow
import players.GetCompetitionPlayersUseCase
import players.GetTeamSquadUseCase
import players.PlayerItem
import usecases.GetStatsPlayerUseCase

/**
 * The competition players list: the players of a competition's current edition, page by page. The
 * squad, stats and teams use cases are those of its search and filters, which are not in the tree.
 */
class CompetitionPlayersViewModel(
    private val getCompetitionPlayersByCategoryUseCase: GetCompetitionPlayersUseCase,
    private val getCompetitionSquadUseCase: GetTeamSquadUseCase,
    private val getCompetitionStatsUseCase: GetStatsPlayerUseCase,
    private val teamsByCompetitionUseCase: TeamsByCompetitionUseCase,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The last page that failed to load, if any. */
    val error = mutableStateOf<ErrorResult?>(null)

    private var players: Pair<String, Flow<PagingData<PlayerItem>>>? = null

    /** The players of [competitionId] from [source], one pager per competition and source. */
    fun players(source: String, competitionId: String): Flow<PagingData<PlayerItem>> {
        val key = "$source/$competitionId"
        players?.takeIf { it.first == key }?.let { return it.second }
        return getCompetitionPlayersByCategoryUseCase(source, competitionId, emptyList()) { error.value = it }
            .cachedIn(viewModelScope).also { players = key to it }
    }
}
