package ralrivel.ui

import either.Either
import app.repositories.ErrorResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.giveTicket(
    viewModel: TicketDetailViewModel,
    ticketId: String,
    emailDestiny: String,
) {
    // Loading is shown before the call starts and every branch below clears it, so no outcome
    // leaves the spinner on.
    viewModel.giveTicketState.value = TicketDetailViewModel.UiGiveTicketState(loading = true)

    val giveTicketResult = async {
        // Called as (pass id, ticket id), as the reload below reads them: the ticket's id goes in
        // the path and the pass is the source of the transfer.
        viewModel.giveTicketUseCase.invoke(emailDestiny, ticketId)
    }
    when (val result = giveTicketResult.await()) {
        is Either.Right -> {
            viewModel.giveTicketState.value =
                TicketDetailViewModel.UiGiveTicketState(loading = false)
            // Success and a text error both set isFirstLoad; other errors set loading and
            // lastGameId instead.
            viewModel.isFirstLoad = true
        }

        is Either.Left -> {
            when (val state = result.value) {
                is ErrorResult.TextError -> {
                    viewModel.giveTicketState.value =
                        TicketDetailViewModel.UiGiveTicketState(loading = false)
                    viewModel.isFirstLoad = true
                }

                else -> {
                    // A "timeout" error keeps no message
                    val chosenDestinyId = when (state.message) {
                        "timeout" -> null
                        else -> state.message
                    }
                    viewModel.giveTicketState.value =
                        TicketDetailViewModel.UiGiveTicketState(loading = false)
                    // Null after a timeout, otherwise the error message.
                    viewModel.lastGameId = chosenDestinyId
                    viewModel.mutableLoading.value = true
                }
            }
        }
    }
    // Runs after every outcome, so the ticket is fetched again even when giving it failed.
    viewModel.getRalriVelTicket(ticketId, emailDestiny)
}
