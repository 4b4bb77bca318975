/*
 * Reports the playback position of one item roughly ten times a second while that item plays.
 * Every change in whether the player is playing restarts the loop, which is kept in the holder's
 * position job.
 */
package playback

import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.view.util.createScope

/**
 * While the player plays this playable, reports its position every 100 ms through the holder's
 * position job; the job stops when playback stops.
 */
internal class PositionListener(
    private val playable: app.moments.MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: PositionCallback
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        try {
            // Any running job is cancelled first, on every change including a stop, so only one
            // loop runs at a time.
            playerHolder.positionJob?.cancel()
            playerHolder.positionJob = null
            // Nothing is reported while paused, or once the player has moved to an item whose
            // mediaId differs from this playable's id.
            if (!isPlaying || playable.id != playerHolder.player.currentMediaItem?.mediaId) return
            playerHolder.positionJob = BlazeSDK.createScope(Dispatchers.Main).launch {
                while (isActive) {
                    callback(playerHolder.player.currentPosition)
                    delay(100)
                }
            }
        } catch (throwable: Throwable) {
            // An error is handed to the SDK's global catcher rather than thrown into the player.
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }
}
