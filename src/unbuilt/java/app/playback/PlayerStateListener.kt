/*
 * Stores the latest values passed to the player callbacks in public fields that callers can poll:
 * the current second, whether playback is running, the player type and the video id. Each override
 * only writes a field and ignores its player argument.
 */
package app.playback

import oi.c_2
import oi.d_2
import oi.f_2
import pi.a_2

@Suppress("RedundantVisibilityModifier")
class PlayerStateListener : a_2() {
    public var isReady = false
    public var isPlaying = false
    public var playerType: c_2? = null
    public var videoId: String? = null
    public var currentSecond = 0.0f


    override fun d(youTubePlayer: f_2, second: Float) {
        currentSecond = second
    }

    public override fun g(
        youTubePlayer: f_2,
        state: d_2
    ) {
        // PLAYING sets isPlaying to true, PAUSED and ENDED set it to false, and any other state
        // leaves the previous value unchanged.
        when (state) {
            d_2.PLAYING -> isPlaying = true
            d_2.PAUSED -> isPlaying = false
            d_2.ENDED -> isPlaying = false
            else -> {}
        }
    }

    public override fun h(
        youTubePlayer: f_2,
        type: c_2
    ) {
        // Only HTML_5_PLAYER is stored, so any other type leaves playerType as it was, null at
        // first.
        if (type == c_2.HTML_5_PLAYER) {
            playerType = type
        }
    }

    public override fun i(
        youTubePlayer: f_2,
        videoId: String
    ) {
        this.videoId = videoId
    }
}
