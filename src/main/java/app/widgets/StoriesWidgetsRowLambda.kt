package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixsafen.blazesdk.features.compose.WidgetStoriesStateHandler
import com.ixsafen.blazesdk.features.compose.createWidgetCompose

/**
 * Renders the Stories Widget Row through [createWidgetCompose].
 *
 * @param modifier: Modifier - Modifier to be applied to the Compose.
 * @param stateHandler: [WidgetStoriesStateHandler] - State handler for handling widget state changes in Compose.
 *  */
class StoriesWidgetsRowLambda(
    private val modifier: Modifier,
    private val stateHandler: WidgetStoriesStateHandler,
) {

    /**
     * Same call as in MomentsWidgetsRowLambda, but with a Stories state handler. Must run inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        createWidgetCompose(modifier, stateHandler)
    }
}
