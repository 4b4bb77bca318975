/*
 * Keeps ticketing UI state per preset in a snapshot map, so modules with different presets can
 * share one view model and each read only its own entry. Loads run in viewModelScope.
 */
package app.ticketsale.buttons

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import dagger.hilt.android.lifecycle.HiltViewModel
import either.Either
import games.TicketModule
import javax.inject.Inject
import kotlinx.coroutines.launch
import ticketing.GetGamesWitTicketsUseCase

@HiltViewModel
class TicketingViewModel @Inject constructor(
    val getGamesWithTicketsUseCase: GetGamesWitTicketsUseCase
) : ViewModel() {

    /**
     * The default is not loading and Right(null), meaning neither data nor an error yet.
     */
    data class Uistate(
        val loading: Boolean = false,
        val gamesWithTickets: Either<ErrorResult, TicketModule?> =
            Either.Right(null)
    )

    /**
     * TicketingScreen reads entries using preset.concatenate() as the key, so writers must store
     * under that same string.
     */
    val uiState = mutableStateMapOf<String, Uistate>()

    // Loads the games with tickets for the preset and stores them under the preset's key.
    fun getGamesWithTickets(preset: Preset) {
        viewModelScope.launch {
            GamesWithTicketsContinuation(this@TicketingViewModel, preset).load()
        }
    }
}
