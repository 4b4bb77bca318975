/*
 * A callback that takes the collected ticket inputs and launches BookTicketContinuation with the
 * held RalriVel and game ids. The coroutine runs in the view model's viewModelScope, so it is
 * cancelled when that view model is cleared.
 */
package ralrivel.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnInputsReadyAction(
    val viewModel: TicketDetailViewModel,
    val ralriVelId: String,
    val gameId: String
) : (ArrayList<TicketInputRequest>) -> Unit {
    override fun invoke(ticketInputs: ArrayList<TicketInputRequest>) {
        viewModel.viewModelScope.launch(block = BookTicketContinuation(viewModel, ralriVelId, gameId, ticketInputs))
    }
}
