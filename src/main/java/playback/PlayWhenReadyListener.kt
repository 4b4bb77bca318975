/*
 * Calls the callback when the player's play-when-ready flag changes because the end of a media
 * item was reached, and only while the player's current media item is this item.
 */
package playback

import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import app.moments.MomentItem

internal class PlayWhenReadyListener(
    private val playable: MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: PlayWhenReadyCallback
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        if (playable.id != playerHolder.player.currentMediaItem?.mediaId) return
        // Other reasons, such as a user pause, are ignored, and the new flag value itself is not
        // passed on.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
            try {
                callback()
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(
                    throwable,
                    null
                )
            }
        }
    }
}
