/*
 * Maps sheet states to playback and exit handling: dragging pauses, expanding or settling resumes,
 * and hiding ends the screen. On hide it vibrates, then records a page exit, plus a STORY_EXIT
 * event when the current moment's interaction is a LayerClickHandler, and then finishes the
 * activity.
 */
package app.stories3

import app.moments.LayerClickHandler

import android.view.View
import app.stories.toStoryProps
import app.stories.trackPageExit
import app.stories.trackStoryEvent
import com.ixsafen.blazesdk.BlazeSDK
import app.util.BlazeHelpers
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.features.stories.ui.StoriesActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Manages bottom sheet state changes, controlling playback and handling the dismissal logic
 * including exit tracking and finish action.
 */
internal class BottomSheetListener(private val activity: StoriesActivity) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Nothing
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Other states, such as collapsed, change nothing.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> activity.storiesViewModel.setPlaying(false)
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_SETTLING -> activity.storiesViewModel.setPlaying(true)
            // The tracking is wrapped so that any Throwable goes to the SDK's global catcher and
            // the activity still finishes afterwards.
            BottomSheetBehavior.STATE_HIDDEN -> {
                BlazeHelpers.vibrate(activity)

                // Hiding the sheet is reported as a swipe-down exit.
                var exitTrigger = EventExitTrigger.SWIPE_DOWN
                val viewModel = activity.storiesViewModel
                try {
                    viewModel.trackPageExit(EventNavigationDirection.CLOSE)
                    when (val interaction = viewModel.getCurrentMomentItem()?.interaction) {
                        is LayerClickHandler -> {
                            val storyData = viewModel.toStoryProps(interaction, exitTrigger = exitTrigger)
                            viewModel.trackStoryEvent(EventActionName.STORY_EXIT, storyData)
                        }
                        else -> {}
                    }
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher(t, null)
                }

                // Runs after the try block, so a tracking failure cannot keep the activity open.
                activity.finish()
            }
        }
    }
}
