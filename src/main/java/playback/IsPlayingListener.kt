/*
 * Passes each change of the player's isPlaying flag to the callback while the player's current
 * media item id equals this item's id. Events for other items are dropped, and any throwable goes
 * to the global catcher.
 */
package playback

import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import app.moments.MomentItem

internal class IsPlayingListener(
    private val playable: MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: IsPlayingCallback
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        try {
            super.onIsPlayingChanged(isPlaying)
            if (playable.id != playerHolder.player.currentMediaItem?.mediaId) return
            callback(isPlaying)
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(
                throwable,
                null
            )
        }
    }
}
