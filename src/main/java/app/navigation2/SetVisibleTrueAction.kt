/*
 * Callback that sets the given Compose state to true. Readers of that state recompose if the value
 * was false.
 */
package app.navigation2

import androidx.compose.runtime.MutableState

class SetVisibleTrueAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
