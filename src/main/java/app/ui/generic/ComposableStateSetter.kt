/*
 * Stores each composable it receives into the given MutableState, replacing whatever content that
 * state held before.
 */
package app.ui.generic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ComposableStateSetter(
    private val pageContent: MutableState<@Composable () -> Unit>
) : (@Composable () -> Unit) -> Unit {
    override fun invoke(content: @Composable () -> Unit) {
        pageContent.value = content
    }
}
