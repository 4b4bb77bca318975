/*
 * A no-argument callback that stores the given ticket's id and sets both the dialog and the
 * snackbar flags to true, in that order.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import ralrivel.model.RalriVel

// Clase de nivel superior para inicializar los estados
internal class SetTicketAndFlagsAction(
    private val ticketIdState: MutableState<String>,
    private val ticket: RalriVel,
    private val showDialogState: MutableState<Boolean>,
    private val showSnackState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ticketIdState.value = ticket.id
        showDialogState.value = true
        showSnackState.value = true
    }
}
