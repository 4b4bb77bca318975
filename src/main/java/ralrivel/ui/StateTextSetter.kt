/*
 * Callback object that writes each new text value into a shared string state.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class StateTextSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(newValue: String) {
        state.value = newValue
    }
}
