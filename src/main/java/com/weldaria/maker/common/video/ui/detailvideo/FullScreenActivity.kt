package com.weldaria.maker.common.video.ui.detailvideo

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Plays a YouTube video over the whole screen, in landscape. The video's YouTube code comes in
 * the "video_extra" extra; without one the screen closes.
 */
class FullScreenActivity : ComponentActivity() {

    private var playerView: YouTubePlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getStringExtra(VIDEO_EXTRA)
        if (code.isNullOrEmpty()) {
            finish()
            return
        }
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val view = YouTubePlayerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Initialised here with the video's listener, not by the view itself.
            enableAutomaticInitialization = false
        }
        lifecycle.addObserver(view)
        view.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(code, 0f)
            }
        })
        playerView = view
        setContentView(view)
    }

    override fun onDestroy() {
        playerView?.release()
        super.onDestroy()
    }

    companion object {
        const val VIDEO_EXTRA = "video_extra"
    }
}
