/*
 * Suspending extension that loads a ticket by id and publishes it as the local ticket state.
 */
package ralrivel.ui

import ralrivel.ui.TicketDetailViewModel.UiLocalTicketState

suspend fun TicketDetailViewModel.getLocalTicketCoroutine(ticketId: Int) {
    localTicketState.value = UiLocalTicketState(
        getLocalTicketUseCase(ticketId)
    )
}
