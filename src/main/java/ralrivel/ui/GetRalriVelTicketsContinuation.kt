package ralrivel.ui

import kotlinx.coroutines.CoroutineScope

class GetRalriVelTicketsContinuation(private val viewModel: TicketDetailViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is published before the suspending call so observers can show progress during
        // it.
        viewModel.ralriVelTicketsState.value = TicketDetailViewModel.UiRalriVelTicketsState(loading = true)
        val passes = viewModel.getRalriVelTicketsUseCase.getRalriVelTickets()
        viewModel.ralriVelTicketsState.value = TicketDetailViewModel.UiRalriVelTicketsState(ralriVelTickets = passes)
    }
}
