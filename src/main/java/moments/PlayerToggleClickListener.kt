/*
 * Toggles playback from a tap. The new state is the opposite of wasActive, taken when the listener
 * was made. Analytics tracks it as play or pause before the view model's playing state is set.
 * Errors go to the SDK's global throwable catcher.
 */
package moments

import android.view.View
import analytics.playback.trackPause
import analytics.playback.trackPlay
import com.ixsafen.blazesdk.BlazeSDK

internal class PlayerToggleClickListener(
    private val holder: MomentViewHolder,
    private val wasActive: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowActive = !wasActive
        (holder.listener as MomentsPlayerFragment).apply {
            try {
                viewModel.apply {
                    try {
                        when (nowActive) {
                            true -> trackPlay()
                            else -> trackPause()
                        }
                        // Tracking runs first, so if it throws, setPlaying is skipped.
                        setPlaying(nowActive)
                    } catch (e: Throwable) {
                        BlazeSDK.globalThrowableCatcher(e, null)
                    }
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }
}
