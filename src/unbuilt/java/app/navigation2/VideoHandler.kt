package app.navigation2

import androidx.navigation.NavController
import videos.VideoItem
import app.navigation.navigateToVideo

class VideoHandler(private val navController: NavController) : (VideoItem) -> Unit {
    override fun invoke(video: VideoItem) {
        // Items with an empty url are ignored. The url is passed on as the video id.
        if (video.url.isNotEmpty()) {
            navigateToVideo(navController = navController, videoId = video.url)
        }
    }
}
