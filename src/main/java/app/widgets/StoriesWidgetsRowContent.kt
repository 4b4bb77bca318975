package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.StoriesWidgetsRow
import com.ixsafen.blazesdk.features.compose.WidgetStoriesStateHandler

/**
 * Renders the Stories Widget Row Compose.
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetStoriesStateHandler] - State handler for handling widget state changes in Compose.
 * @see [StoriesWidgetsRow]
 */
class StoriesWidgetsRowContent(
    private val modifier: Modifier,
    private val stateHandler: WidgetStoriesStateHandler,
) {

    /**
     * Must be called from a composable scope. Both constructor values go to the row unchanged.
     */
    @Composable
    operator fun invoke() {
        StoriesWidgetsRow(modifier, stateHandler)
    }
}
