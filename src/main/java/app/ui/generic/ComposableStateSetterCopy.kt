/*
 * Stores each composable it receives into the given MutableState, replacing the previous content;
 * its body matches ComposableStateSetter.
 */
package app.ui.generic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ComposableStateSetterCopy(
    private val pageContent: MutableState<@Composable () -> Unit>
) : (@Composable () -> Unit) -> Unit {
    override fun invoke(content: @Composable () -> Unit) {
        pageContent.value = content
    }
}
