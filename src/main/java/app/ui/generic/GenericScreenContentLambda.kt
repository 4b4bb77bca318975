/*
 * Wraps composable content held in state and renders whichever lambda the state currently holds
 * when invoked.
 */
package app.ui.generic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class GenericScreenContentLambda(
    private val content: MutableState<@Composable (() -> Unit)>
) {

    @Composable
    operator fun invoke() {
        content.value.invoke()
    }
}
