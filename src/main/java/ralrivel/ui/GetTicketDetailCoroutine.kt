/*
 * Suspending extension that marks ticket detail as loading, then replaces that state with the
 * fetched ticket.
 */
package ralrivel.ui

import ralrivel.ui.TicketDetailViewModel.UiTicketDetailState

suspend fun TicketDetailViewModel.getTicketDetailCoroutine(
    ralriVelId: String,
    ticketId: String,
) {
    // Observers see loading until the use case returns; if it throws, the second assignment never
    // runs.
    ticketDetailState.value = UiTicketDetailState(loading = true)
    ticketDetailState.value = UiTicketDetailState(
        ticket = getTicketDetailUseCase(ralriVelId, ticketId),
    )
}
