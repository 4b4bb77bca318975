/*
 * Loads a team's single stats page through StatsSingleUseCase, using the source from its saved
 * state. It loads only when loadStats is called and exposes the outcome as one observable UiState.
 */
package teamstatsheader

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.launch
import statistics.StatsSingleUseCase
import stats.StatsInfo

/** The team page's stats tab header: the team's season stats from the page's source. */
class TeamStatsHeaderViewModel(
    private val statsSingleUseCase: StatsSingleUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing source argument falls back to "client".
     */
    val source: String = savedStateHandle.get<String>("source") ?: "client"

    data class UiState(
        val loading: Boolean = false,
        val stats: Either<ErrorResult, StatsInfo?> = Either.Right(null),
    )

    val uiState = mutableStateOf(UiState())

    fun loadStats(teamId: String) {
        viewModelScope.launch {
            // Setting loading also clears earlier stats to Right(null), until the new result
            // replaces them and sets loading back to false.
            uiState.value = UiState(loading = true)
            uiState.value = UiState(stats = statsSingleUseCase(teamId, source))
        }
    }
}
