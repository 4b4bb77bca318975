/*
 * Reports the player's media item transitions as MediaTransitionReason values, but only while the
 * player's current media item id equals this item's id.
 */
package playback

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.ixsafen.blazesdk.BlazeSDK
import app.moments.MomentItem

internal class MediaItemTransitionListener(
    private val playable: MomentItem,
    private val playerHolder: PlayerHolder,
    private val callback: MediaItemTransitionCallback
) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        if (playable.id != playerHolder.player.currentMediaItem?.mediaId) return
        try {
            // The Media3 reason int is matched against each value's int; a reason with no matching
            // value is dropped silently.
            val transition = MediaTransitionReason.values().find { it.value == reason }
            transition?.let {
                callback(transition)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(
                throwable,
                null
            )
        }
    }
}
