package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.MomentsWidgetsRow
import com.ixsafen.blazesdk.features.compose.WidgetMomentsStateHandler

/**
 * Renders the Moments Widget Row Compose.
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetMomentsStateHandler] - State handler for handling widget state changes in Compose.
 * @see [MomentsWidgetsRow]
 */
class MomentsWidgetsRowContent(
    private val modifier: Modifier,
    private val stateHandler: WidgetMomentsStateHandler,
) {

    /**
     * Must be called from a composable scope. Both constructor values go to the row unchanged.
     */
    @Composable
    operator fun invoke() {
        MomentsWidgetsRow(modifier, stateHandler)
    }
}
