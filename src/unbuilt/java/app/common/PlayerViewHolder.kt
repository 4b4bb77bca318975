/*
 * Holds a PlayerView inflated from the SDK layout and attaches or detaches a PlayerHolder's player
 * on it. Any throwable is routed to BlazeSDK.globalThrowableCatcher. The three untyped fields
 * serve two modes: the inflater constructor stores a binding and the view, while the no-argument
 * constructor stores three parallel lists kept ordered by insertSorted. The casts inside each
 * method assume which constructor ran.
 */
package app.common

import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.R
import app.interaction.InteractionData
import app.player.PlayerViewBinding
import playback.PlayerHolder

internal class PlayerViewHolder : InteractionData {
    private val binding: Any
    private val playerView: Any
    private var player: Any? = null

    constructor() {
        binding = mutableListOf<String>()
        playerView = mutableListOf<Double>()
        player = mutableListOf<Double>()
    }

    /**
     * Inflating with a null root and no attachment returns the layout root itself. That root is
     * cast to PlayerView and serves as both binding arguments.
     */
    constructor(inflater: LayoutInflater) {
        val rootView = inflater.inflate(R.layout.blaze_layout_player_view, null, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val rootView2: PlayerView = rootView as PlayerView
        binding = PlayerViewBinding(rootView2, rootView2)
        playerView = rootView2
    }

    override fun getView(): PlayerView = playerView as PlayerView

    /**
     * An equal holder returns early, so the view is not rebound. Otherwise the holder is stored
     * before its player is set on the view.
     */
    override fun setPlayer(playerHolder: PlayerHolder) {
        try {
            if ((player as PlayerHolder?) == playerHolder) return
            val boundViewBinding = binding as PlayerViewBinding
            player = playerHolder
            boundViewBinding.playerView.setPlayer(playerHolder.getPlayer())
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    /**
     * Releases the held player, clears the reference and then detaches the view. With no holder
     * stored, only the detach happens.
     */
    override fun release() {
        try {
            val boundViewBinding = binding as PlayerViewBinding
            (player as PlayerHolder?)?.getPlayer()?.release()
            player = null
            boundViewBinding.playerView.setPlayer(null)
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    /**
     * Inserts at one shared index in three parallel lists: binding holds items, player holds first
     * keys and playerView holds second keys. Entries with equal keys go after existing equal ones.
     * For example, first keys [1.0, 3.0] with a new first of 2.0 insert at index 1.
     */
    fun insertSorted(
        item: String,
        first: Double,
        second: Double
    ) {
        val firsts = (binding as MutableList<String>)
        val seconds1 = (player as MutableList<Double>)
        val seconds2 = (playerView as MutableList<Double>)
        var index = 0
        // Stops at the first entry that sorts after the new one by (first, second).
        while (index < firsts.size &&
            !(first < seconds1[index] ||
                (seconds1[index] == first &&
                    second < seconds2[index]))
        ) {
            index++
        }
        firsts.add(index, item)
        seconds1.add(index, first)
        seconds2.add(index, second)
    }
}
