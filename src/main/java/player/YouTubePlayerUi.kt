package player

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.weldaria.maker.common.R

/**
 * The controls drawn over a YouTube player in place of YouTube's own: a play/pause button in the
 * middle and a full-screen button in the bottom corner. root is the view to hand to the player
 * view's setCustomPlayerUi.
 */
class YouTubePlayerUi(
    playerView: YouTubePlayerView,
    private val youTubePlayer: YouTubePlayer,
    onFullScreen: () -> Unit
) {
    private var playing = false

    private val playPause = ImageButton(playerView.context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setImageResource(R.drawable.ic_play_circle_fill)
        setOnClickListener { if (playing) youTubePlayer.pause() else youTubePlayer.play() }
    }

    private val fullScreen = ImageButton(playerView.context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setImageResource(R.drawable.ic_play)
        contentDescription = "full screen"
        setOnClickListener {
            youTubePlayer.pause()
            onFullScreen()
        }
    }

    val root: View = FrameLayout(playerView.context).apply {
        addView(playPause, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        addView(fullScreen, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM or Gravity.END))
    }

    init {
        // The button shows what a tap does next: pause while playing, play otherwise.
        youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                playing = state == PlayerConstants.PlayerState.PLAYING
                playPause.setImageResource(if (playing) R.drawable.ic_pause_circle_fill else R.drawable.ic_play_circle_fill)
            }
        })
    }

    private companion object {
        const val WRAP = FrameLayout.LayoutParams.WRAP_CONTENT
    }
}
