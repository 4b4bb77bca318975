/*
 * Opens the video route for a tapped video item, passing only its id.
 */
package app.navigation2

import androidx.navigation.NavController
import model.VideoItem
import app.navigation.navigateToVideo

class VideoHandler(private val navController: NavController) : (VideoItem) -> Unit {
    override fun invoke(video: VideoItem) {
        // Items with an empty id are ignored.
        if (video.id.isNotEmpty()) {
            // The id becomes the route's videoId argument.
            navController.navigateToVideo(videoId = video.id)
        }
    }
}
