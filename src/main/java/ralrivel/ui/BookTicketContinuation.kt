/*
 * Runs a ticket booking as a suspend lambda over a CoroutineScope. It publishes a loading state on
 * the view model, calls the booking use case with values from the form fields, and publishes the
 * result. Only after that does it reload the tickets for the same event and session and set
 * isFirstLoad.
 */
package ralrivel.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import formfields.FormFieldValue

class BookTicketContinuation(
    private val viewModel: TicketDetailViewModel,
    private val eventCode: String,
    private val sessionCode: String,
    private val ticketList: ArrayList<FormFieldValue>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.invokeSuspend()

    suspend fun CoroutineScope.invokeSuspend() {
        viewModel.bookTicketState.value = TicketDetailViewModel.UiBookTicketState(loading = true)
        // The async is awaited at once, so this waits like a direct call but runs in a child
        // coroutine. ticketList needs at least six entries; index 4 is not passed.
        val eventBookTicket = async {
            viewModel.bookTicketUseCase(
                eventCode,
                sessionCode,
                ticketList[0].value,
                ticketList[1].value,
                ticketList[2].value,
                ticketList[3].value,
                ticketList[5].value
            )
        }.await()
        viewModel.bookTicketState.value =
            TicketDetailViewModel.UiBookTicketState(bookTicket = eventBookTicket)
        viewModel.getRalriVelTicket(eventCode, sessionCode)
        viewModel.isFirstLoad = true
    }
}
