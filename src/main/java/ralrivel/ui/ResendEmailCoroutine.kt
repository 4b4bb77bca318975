package ralrivel.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun resendEmailCoroutine(
    viewModel: TicketDetailViewModel,
    ticketId: String,
    resendCode: String
) {
    // Called as (pass id, ticket id): the e-mail is the pass's, for the ticket.
    viewModel.resendEmailBookTicketUseCase.invoke(
        resendCode,
        ticketId
    )
    // Throws NumberFormatException when resendCode is not an integer.
    fetchCreateLocalTicket(viewModel, resendCode.toInt())
    viewModel.getRalriVelTicket(ticketId, resendCode)
    viewModel.isFirstLoad = true
}

private fun fetchCreateLocalTicket(
    viewModel: TicketDetailViewModel,
    resendCode: Int
) {
    // Runs in a separately launched coroutine; this function does not wait for it.
    viewModel.viewModelScope.launch(block = CreateLocalTicketContinuation(viewModel, resendCode))
}
