/*
 * Keeps one observable load state per caller key: each call marks its key loading, awaits the use
 * case in the view model scope, then stores its result under that key.
 */
package ui.games

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import either.Either
import games.GamesInfo
import games.GetGamesByModuleUseCase
import kotlinx.coroutines.launch

class GamesViewModel(
    private val getGamesByModuleUseCase: GetGamesByModuleUseCase
) : ViewModel() {

    val games = mutableStateMapOf<String, Uistate>()

    /** Loads the games of the module keyed [key], replacing its earlier state. */
    fun loadGames(key: String, preset: Preset, moduleType: String) {
        viewModelScope.launch {
            // Written inside the coroutine, so a repeat call with the same key overwrites whatever
            // state that key held before.
            games[key] = Uistate(loading = true)
            games[key] = Uistate(gamesInfo = getGamesByModuleUseCase(preset, moduleType))
        }
    }

    data class Uistate(
        val loading: Boolean = false,
        val gamesInfo: Either<ErrorResult, GamesInfo?> =
            Either.Right(null)
    )
}
