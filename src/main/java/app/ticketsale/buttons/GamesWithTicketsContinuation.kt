/*
 * Publishes a loading state for one preset, awaits the games-with-tickets use case, then stores
 * its result under the same key.
 */
package app.ticketsale.buttons

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.page.Preset
import data.mapper.concatenate

class GamesWithTicketsContinuation(
    private val viewModel: TicketingViewModel,
    private val request: Preset
) {

    suspend fun load() {
        val current = viewModel.uiState
        val key = request.concatenate()

        current[key] = TicketingViewModel.Uistate(
            loading = true
        )
        // If the use case throws, the loading entry stays in the map.
        val result = viewModel.getGamesWithTicketsUseCase(request)
        current[key] = TicketingViewModel.Uistate(
            gamesWithTickets = result
        )
    }
}
