/*
 * A no-argument callback that sets the wrapped Compose boolean state to true.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetTrue(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
