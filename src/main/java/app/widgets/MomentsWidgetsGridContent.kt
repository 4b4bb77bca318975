package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.MomentsWidgetsGrid
import com.ixsafen.blazesdk.features.compose.WidgetMomentsStateHandler

/**
 * Renders the Moments Widget Grid Compose.
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetMomentsStateHandler] - State handler for handling widget state changes in Compose.
 * @see [MomentsWidgetsGrid]
 */
class MomentsWidgetsGridContent(
    private val modifier: Modifier,
    private val stateHandler: WidgetMomentsStateHandler
) {
    /**
     * Must be called from a composable scope. Both constructor values go to the grid unchanged.
     */
    @Composable
    operator fun invoke() {
        MomentsWidgetsGrid(modifier, stateHandler)
    }
}
