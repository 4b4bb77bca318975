/*
 * A no-argument callback that sets the wrapped boolean state to false on each call.
 */
package ui.games

import androidx.compose.runtime.MutableState

class SetFalseAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
