/*
 * Creates a local ticket for one id through the view model's use case; the given scope is unused.
 */
package ralrivel.ui

import kotlinx.coroutines.CoroutineScope

class CreateLocalTicketContinuation(private val viewModel: TicketDetailViewModel,
                                    private val ticketId: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.createLocalTicketUseCase(ticketId)
    }
}
