package app.player

import androidx.media3.ui.PlayerView
import playback.PlayerHolder

/**
 * The player view shared by a player screen's pages; it is moved into whichever page plays.
 */
internal interface InteractionData {
    val view: PlayerView

    /** Shows [player]'s video in the view. */
    fun setPlayerHolder(player: PlayerHolder)

    /** Releases the player and detaches it from the view. */
    fun release()
}
