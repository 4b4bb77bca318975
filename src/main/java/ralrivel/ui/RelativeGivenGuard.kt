/*
 * A click callback that either closes the relative dialog and menu or runs onProceed.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import ralrivel.model.TicketStatus

class RelativeGivenGuard(
    private val pass: TicketStatus,
    private val handler: RalriVelFormHandler,
    private val onProceed: () -> Unit,
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // It closes only when the menu is open and the status is not given_to_relative. For
        // example, an open menu with status given_to_relative, or a closed menu, calls onProceed.
        if (menuState.value && pass.status != "given_to_relative") {
            handler.showRelativeDialog = false
            menuState.value = false
        } else {
            onProceed()
        }
    }
}
