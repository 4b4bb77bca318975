/*
 * Loads one team's stats for a screen and publishes the outcome as Compose state. The "teamId" and
 * "source" arguments are read once from the saved state. The init block starts a load as soon as
 * the ViewModel is created, and each load replaces uiState twice: first with a loading-only value,
 * then with the use case's Either result.
 */
package ai

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import either.Either
import stats.StatsInfo
import statistics.StatsSingleUseCase
import kotlinx.coroutines.launch

class StatsSingleViewModel(private val getStatsSingleUseCase: StatsSingleUseCase,
                           savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * If the argument is absent, the empty string is still passed to the use case.
     */
    val source: String =
        savedStateHandle.get<String>("source") ?: ""

    val teamId: String =
        savedStateHandle.get<String>("teamId") ?: ""

    var uiState by mutableStateOf(UiStatsSingle())
        private set

    /**
     * The default Right(null) stands for neither an error nor any stats yet.
     */
    data class UiStatsSingle(
        val loading: Boolean = false,
        val statsSingle: Either<ErrorResult, StatsInfo?> = Either.Right(null)
    )

    init {
        loadStats()
    }

    /** Loads the team's stats page from its source; loading holds until the answer comes. */
    fun loadStats() {
        viewModelScope.launch {
            // Replacing the whole state also drops any earlier result or error while the new
            // request runs.
            uiState = UiStatsSingle(loading = true)
            // A state built with only statsSingle has loading back at its default false, so this
            // one assignment both ends loading and publishes the result or error.
            uiState = UiStatsSingle(statsSingle = getStatsSingleUseCase(teamId, source))
        }
    }

}
