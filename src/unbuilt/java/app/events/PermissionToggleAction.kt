/*
 * Forwards a toggle to onToggle with the constructor's enabled flag and whatever the state holds
 * when invoked.
 */
package app.events

import androidx.compose.runtime.MutableState

class PermissionToggleAction(
    private val viewModel: NotificationsViewModel,
    private val enabled: Boolean,
    private val state: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        viewModel.onToggle(
            enabled = enabled,
            isChecked = state.value
        )
    }
}
