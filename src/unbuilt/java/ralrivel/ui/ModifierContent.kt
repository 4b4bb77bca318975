package ralrivel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierContent(
    private val modifier: Modifier,
    private val flags: Int,
) {
    /**
     * The flags value is passed through as the empty view's status.
     */
    @Composable
    operator fun invoke() {
        // Display the empty view
        DisplayEmptyView(
            status = flags,
            modifier = modifier
        )
    }
}
