/*
 * A no-argument callback that sets the wrapped boolean state to true on each call.
 */
package ui.games

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
