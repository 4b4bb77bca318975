package qh

import games.MatchesGameweek
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import domain.matches.GetMatchesCurrentGameweekUseCase
import either.Either
import kotlinx.coroutines.launch

class CurrentGameweekViewModel(
    private val matchesCurrentGameweekUseCase: GetMatchesCurrentGameweekUseCase): ViewModel() {

    /**
     * Each String key holds its own state. Compose recomposes readers when an entry is put or
     * replaced, and an absent key reads as null.
     */
    val uiStates: SnapshotStateMap<String, UiStateMatchesCurrentGameweek> = mutableStateMapOf()

    /** Loads the current gameweek's games of the preset's competition, as the preset's team sees it. */
    fun loadGames(key: String, preset: Preset) {
        viewModelScope.launch {
            uiStates[key] = UiStateMatchesCurrentGameweek(loading = true)
            // The service's path names the team, then the competition.
            uiStates[key] = UiStateMatchesCurrentGameweek(
                games = matchesCurrentGameweekUseCase(preset, preset.teamId, preset.competition.orEmpty())
            )
        }
    }

    data class UiStateMatchesCurrentGameweek(
        val loading: Boolean = false,
        val games: Either<ErrorResult, MatchesGameweek?> = Either.Right(null)
    )
}
