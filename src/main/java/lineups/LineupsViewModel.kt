/*
 * Holds the lineup screen state for one item whose id comes from the saved state, and loads that
 * lineup on demand. getLineups publishes a loading state, then replaces it with the use case's
 * result. Nothing loads until getLineups is called.
 */
package lineups

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.launch
import lineup.usecase.GetTeamLineupUseCase
import lineups.Lineup

class LineupsViewModel (
    private val getTeamLineupUseCase: GetTeamLineupUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel()  {
    /**
     * A missing itemId falls back to an empty id, which is still passed to the use case.
     */
    private val itemId = (savedStateHandle.get<String>("itemId") ?: "")

    data class UiStateLineups(
        val loading: Boolean = false,
        val teamLineups: Either<ErrorResult, Lineup?> = Either.Right(null)
    )

    private val  _uiState = mutableStateOf(UiStateLineups())
    val uiState get() = _uiState

    fun getLineups() {
        viewModelScope.launch {
            // A new state object drops any earlier lineup or error while loading.
            _uiState.value = UiStateLineups(
                loading = true
            )
            val teamLineups = getTeamLineupUseCase(itemId)
            _uiState.value = UiStateLineups(
                loading = false,
                teamLineups = teamLineups
            )
        }
    }
}
