/*
 * Calls the callback when the player renders a first frame, but only while the player's current
 * media item id equals this item's id; any throwable goes to the global catcher.
 */
package playback

import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import app.moments.MomentItem

internal class FirstFrameListener(
    private val playable: MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: FirstFrameCallback
) : Player.Listener {

    override fun onRenderedFirstFrame() {
        try {
            if (playable.id != playerHolder.player.currentMediaItem?.mediaId) return
            callback()
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(
                throwable,
                null
            )
        }
    }
}
