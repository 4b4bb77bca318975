package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.WidgetMomentsStateHandler
import com.ixsafen.blazesdk.features.compose.createWidgetCompose

/**
 * Renders the Moments Widget Row through [createWidgetCompose].
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetMomentsStateHandler] - State handler for handling widget state changes in Compose.
 *  */
class MomentsWidgetsRowLambda(
    private val modifier: Modifier,
    private val stateHandler: WidgetMomentsStateHandler
) {

    /**
     * Same call as in StoriesWidgetsRowLambda, but with a Moments state handler. Must run inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        createWidgetCompose(modifier, stateHandler)
    }
}
