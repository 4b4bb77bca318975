package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.StoriesWidgetsGrid
import com.ixsafen.blazesdk.features.compose.WidgetStoriesStateHandler

/**
 * Renders the Stories Widget Grid Compose.
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetStoriesStateHandler] - State handler for handling widget state changes in Compose.
 * @see [StoriesWidgetsGrid]
 */
class StoriesWidgetsGridContent(
    private val modifier: Modifier,
    private val stateHandler: WidgetStoriesStateHandler
) {
    /**
     * Must be called from a composable scope. Both constructor values go to the grid unchanged.
     */
    @Composable
    operator fun invoke() {
        StoriesWidgetsGrid(modifier, stateHandler)
    }
}
