/*
 * Tap handler that flips the boolean state on every tap and passes the new value to onToggle.
 */
package app.forms

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ToggleTapListener(private val state: MutableState<Boolean>, private val onToggle: (Boolean) -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        state.value = !state.value
        if (state.value) onToggle(true) else onToggle(false)
    }
}
