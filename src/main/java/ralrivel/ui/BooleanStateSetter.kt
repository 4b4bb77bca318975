/*
 * A callback that writes whatever boolean it receives straight into the wrapped Compose state.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
