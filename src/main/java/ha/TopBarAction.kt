package ha

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/** An action a page module puts in the page's top bar: its [content] drawn, [action] run on a tap. */
sealed class TopBarAction {
    data class Item(val action: () -> Unit, val content: @Composable () -> Unit) : TopBarAction()
}

/** Draws [actions] in a top bar's actions row, in their order. */
@Composable
fun TopBarActions(actions: List<TopBarAction>) {
    for (action in actions) when (action) {
        is TopBarAction.Item -> IconButton(onClick = action.action) { action.content() }
    }
}
