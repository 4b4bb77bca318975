/*
 * Acts as a () -> Unit that hides something by writing false to the shared visibility state.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState

class DismissVisibilityAction(
    val visibilityState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibilityState.value = false
    }
}
