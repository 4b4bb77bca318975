/*
 * Controls playback from a media3 time bar. Starting a scrub marks the view model as scrubbing,
 * seeks and pauses. Moving seeks. Stopping clears the flag, seeks and resumes. The holder's
 * listener is cast to the fragment to reach its view model.
 */
package moments

import androidx.media3.ui.TimeBar
import com.ixsafen.blazesdk.BlazeSDK

internal class ScrubListener(private val holder: MomentViewHolder) : TimeBar.OnScrubListener {
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        val fragment = holder.listener as MomentsPlayerFragment
        // The outer catch covers reading the view model and the inner one covers the player calls.
        // Both report to the SDK's global catcher.
        try {
            val viewModel = fragment.viewModel
            try {
                // No seek happens when there is no player holder.
                viewModel.playerHolder?.seekTo(position)
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        val fragment = holder.listener as MomentsPlayerFragment
        try {
            val viewModel = fragment.viewModel
            try {
                viewModel.isScrubbing = true
                viewModel.playerHolder?.seekTo(position)
                viewModel.setPlaying(false)
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        val fragment = holder.listener as MomentsPlayerFragment
        try {
            val viewModel = fragment.viewModel
            try {
                // Playback resumes here whether or not the scrub was canceled.
                viewModel.isScrubbing = false
                viewModel.playerHolder?.seekTo(position)
                viewModel.setPlaying(true)
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(e, null)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }
}
