/*
 * Callback object that sets a shared boolean state to false when invoked.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class ClearFlagAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
