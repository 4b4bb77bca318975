/*
 * Wraps a MutableState as a (String) -> Unit callback that stores each new text.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class TextChangeHandler(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(newValue: String) {
        state.value = newValue
    }
}
