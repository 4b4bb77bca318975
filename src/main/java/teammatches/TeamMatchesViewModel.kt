/*
 * Loads a team's recently played games for the competition named in its saved state and exposes
 * the outcome as one observable UiState.
 */
package teammatches

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import either.Either
import games.GetRecentlyPlayedGamesUseCase
import games.MatchesGameweek
import kotlinx.coroutines.launch

/** The team page's matches tab: the last games the team played in the page's competition. */
class TeamMatchesViewModel(
    private val getRecentlyPlayedGamesUseCase: GetRecentlyPlayedGamesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read once at construction from the saved-state arguments. A missing source falls back to
     * "client" and a missing competition falls back to an empty id.
     */
    val source: String = savedStateHandle.get<String>("source") ?: "client"
    val competitionId: String = savedStateHandle.get<String>("competitionId") ?: ""

    data class UiState(
        val loading: Boolean = false,
        val games: Either<ErrorResult, MatchesGameweek?> = Either.Right(null),
    )

    val uiState = mutableStateOf(UiState())

    fun loadGames(teamId: String) {
        viewModelScope.launch {
            // The loading state also resets games to Right(null), so the previous list disappears
            // until the new result arrives.
            uiState.value = UiState(loading = true)
            uiState.value = UiState(games = getRecentlyPlayedGamesUseCase(source, teamId, competitionId, GAMES_SHOWN))
        }
    }

    companion object {
        /**
         * Sent as the last argument of every request that loadGames makes.
         */
        const val GAMES_SHOWN = 10
    }
}
