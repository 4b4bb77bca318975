/*
 * Passes each composable block straight to the wrapped callback; its body matches ContentWrapper.
 */
package app.ui.generic

import androidx.compose.runtime.Composable

class ContentWrapperCompat(
    private val callback: ((@Composable () -> Unit) -> Unit)
) : (@Composable () -> Unit) -> Unit {
    override fun invoke(block: @Composable () -> Unit) {
        callback(block)
    }
}
