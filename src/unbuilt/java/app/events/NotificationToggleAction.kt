/*
 * Reports a toggle to the view model with the fixed enabled flag and the state's value, which is
 * read at call time.
 */
package app.events

import androidx.compose.runtime.MutableState

class NotificationToggleAction(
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
