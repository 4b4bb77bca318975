package ralrivel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierContent(
    private val modifier: Modifier,
    private val flags: Int,
) {
    /**
     * Draws the empty view with the modifier; flags (the caller's change flags) is not passed on.
     */
    @Composable
    operator fun invoke() {
        // Display the empty view
        DisplayEmptyView(
            modifier = modifier
        )
    }
}
