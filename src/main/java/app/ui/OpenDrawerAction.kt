/*
 * A no-argument callback that sets the shared openState to true each time it is invoked.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class OpenDrawerAction(private val openState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        openState.value = true
    }
}
