/*
 * Forwards a player error to the callback only while the player's current media item id equals
 * this item's id; a throwable from that check or from the callback goes to the global catcher.
 */
package playback

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import app.moments.MomentItem

internal class ErrorListener(
    private val playable: MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: ErrorCallback
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        try {
            if (playable.id != playerHolder.player.currentMediaItem?.mediaId) return
            callback(error)
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }
}
