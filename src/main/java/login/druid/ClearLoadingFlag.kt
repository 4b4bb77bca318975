/*
 * Sets the shared MutableState loading flag to false on each invoke.
 */
package login.druid

import androidx.compose.runtime.MutableState

class ClearLoadingFlag(
    private val loader: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        loader.value = false
    }
}
