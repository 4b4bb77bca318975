/*
 * When invoked with no arguments, it writes the ticket's name into codeState and sets loadingState
 * to false. It then calls onSelect with ticketId and the ticket's isoCode.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import ralrivel.model.CountryDP

class TicketSelectionAction(
    private val ticket: CountryDP,
    private val onSelect: (String, String) -> Unit,
    private val ticketId: String,
    private val codeState: MutableState<String>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        codeState.value = ticket.name
        loadingState.value = false
        onSelect.invoke(
            ticketId,
            ticket.isoCode
        )
    }
}
