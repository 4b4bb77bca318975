/*
 * A no-argument callback that sets the wrapped boolean state to false.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class ResetBooleanState(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
