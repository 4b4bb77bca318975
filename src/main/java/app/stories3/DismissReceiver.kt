/*
 * Closes a running stories player when a broadcast with the action "dismiss_running_player"
 * arrives, and reports the exit as an app close. It records a page exit, plus a STORY_EXIT event
 * when the current moment's interaction is a LayerClickHandler, before finishing the activity.
 */
package app.stories3

import app.moments.LayerClickHandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.stories.toStoryProps
import app.stories.trackPageExit
import app.stories.trackStoryEvent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity

internal class DismissReceiver(private val activity: StoriesActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (intent?.action == "dismiss_running_player") {
            val trigger = EventExitTrigger.APP_CLOSE
            val viewModel = activity.storiesViewModel
            try {
                viewModel.trackPageExit(EventNavigationDirection.CLOSE)
                when (val interaction = viewModel.getCurrentMomentItem()?.interaction) {
                    is LayerClickHandler -> {
                        val storyData = viewModel.toStoryProps(interaction, exitTrigger = trigger)
                        viewModel.trackStoryEvent(EventActionName.STORY_EXIT, storyData)
                    }
                    else -> {}
                }
            } catch (t: Throwable) {
                BlazeSDK.globalThrowableCatcher(t, null)
            }
            // Outside the try block, so a tracking error still lets the activity finish.
            activity.finish()
        }
    }
}
