package playback

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job

/**
 * A player with the listeners and jobs the controller attached to it for the current item, so
 * they can be removed when the item changes.
 */
internal class PlayerHolder(val player: ExoPlayer) {
    var firstFrameListener: Player.Listener? = null
    var isPlayingListener: Player.Listener? = null
    var positionListener: Player.Listener? = null
    var positionJob: Job? = null
    var loadJob: Job? = null
    var mediaItemTransitionListener: Player.Listener? = null
    var errorListener: Player.Listener? = null
    var playWhenReadyListener: Player.Listener? = null

    /** Told the player's state when it changes; set by the controller that owns the holder. */
    var stateListener: Player.Listener? = null

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)
}
