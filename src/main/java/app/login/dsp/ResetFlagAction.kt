/*
 * Callback that resets the shared allowReload state to false when invoked.
 */
package app.login.dsp

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(private val allowReload: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        allowReload.value = false
    }
}
