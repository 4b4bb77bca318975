/*
 * Wraps a PlayerView inflated from the SDK layout and attaches a PlayerHolder's player to it.
 * setPlayerHolder switches players, and release tears the current one down.
 */
package app.player

import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import com.ixsafen.blazesdk.databinding.PlayerViewBinding
import playback.PlayerHolder
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R

internal class PlayerViewHolder(layoutInflater: LayoutInflater) : InteractionData {
    private val binding: PlayerViewBinding
    private var playerState: PlayerHolder? = null

    override val view: PlayerView

    override fun setPlayerHolder(player: PlayerHolder) {
        runCatching {
            // Returns from setPlayerHolder when the same holder is already attached, so the view
            // is not reset. Failures go to the SDK's global catcher instead of propagating.
            if (playerState == player) return
            playerState = player
            binding.playerView.setPlayer(player.player)
        }.getOrElse { BlazeSDK.globalThrowableCatcher.invoke(it, null) }
    }

    override fun release() {
        playerState?.player?.release()
        playerState = null
        binding.playerView.setPlayer(null)
    }

    init {
        val rootView =
            layoutInflater.inflate(R.layout.blaze_layout_player_view, null, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val playerView = rootView as PlayerView
        binding = PlayerViewBinding(playerView, playerView)
        view = playerView
    }
}
