/*
 * Adapts an Int callback to store that number, converted to dp, in a shared Dp state.
 */
package snackbar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DpStateSetter(private val state: MutableState<Dp>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.value = value.toFloat().dp
    }

}
