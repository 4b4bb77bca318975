/*
 * Intercepts back presses on the stories screen, records exit analytics, then closes the activity.
 * Passing true to the base constructor makes the callback enabled from the start, so it consumes
 * back presses instead of leaving them to default handling. The page exit is tracked before any
 * story exit event.
 */
package app.stories3

import androidx.activity.OnBackPressedCallback
import app.stories.toStoryProps
import app.stories.trackPageExit
import app.stories.trackStoryEvent
import app.moments.LayerClickHandler
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity

internal class StoriesBackPressedCallback(private val activity: StoriesActivity)
    : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val exitTrigger = EventExitTrigger.BACK_BUTTON
        val viewModel = activity.storiesViewModel
        runCatching {
            viewModel.trackPageExit(EventNavigationDirection.CLOSE)
            // Only story pages report an exit event; ads are ignored here
            when (val content = viewModel.getCurrentMomentItem()?.interaction) {
                is LayerClickHandler -> {
                    // The story properties carry the back button as the exit trigger.
                    val story = viewModel.toStoryProps(content, exitTrigger = exitTrigger)
                    viewModel.trackStoryEvent(EventActionName.STORY_EXIT, story)
                }
                else -> Unit
            }
        }.onFailure {
            BlazeSDK.globalThrowableCatcher(it, null)
        }

        // Sits outside runCatching, so the activity still finishes when any tracking call throws.
        activity.finish()
    }
}
