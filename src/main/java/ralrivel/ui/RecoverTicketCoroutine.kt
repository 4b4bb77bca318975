/*
 * Runs a ticket recovery and then reloads the ticket. It sets the view model's recover state to
 * loading and runs the recover use case in an async job on the given scope. It awaits that job.
 * Loading is cleared on every result. Success or a text error sets isFirstLoad. Any other error
 * stores its message as lastGameId, or null when the message is "timeout", and sets mutableLoading
 * to true.
 */
package ralrivel.ui

import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun recoverTicketCoroutine(
    scope: CoroutineScope,
    viewModel: TicketDetailViewModel,
    ticketId: String,
    ticketCode: String
) {
    viewModel.recoverTicketState.value =
        TicketDetailViewModel.UiRecoverTicketState(
            loading = true
        )
    val recoverTicketAsync = scope.async {
        // Called as (pass id, ticket id), as the reload below reads them: the ticket's id goes in
        // the path.
        viewModel.recoverTicketUseCase.invoke(
            ticketCode,
            ticketId
        )
    }

    val recoverTicketResult = recoverTicketAsync.await()
    when (recoverTicketResult) {
        is Either.Right -> {
            viewModel.recoverTicketState.value = TicketDetailViewModel.UiRecoverTicketState(loading = false)
            viewModel.isFirstLoad = true
        }

        is Either.Left -> {
            viewModel.recoverTicketState.value =
                TicketDetailViewModel.UiRecoverTicketState(loading = false)
            when (val recoverTicketError = recoverTicketResult.value as ErrorResult) {
                is ErrorResult.TextError -> {
                    viewModel.isFirstLoad = true
                }

                else -> {
                    viewModel.lastGameId = when (recoverTicketError.message) {
                        "timeout" -> null
                        else -> recoverTicketError.message
                    }
                    viewModel.mutableLoading.value = true
                }
            }
        }
    }
    // Runs after every branch, with the same id and code that were passed to the recovery.
    viewModel.getRalriVelTicket(ticketId, ticketCode)
}
