package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToVideo
import video.VideoItem

class ItemClickNavigator(
  private val navController: NavController
) : Function1<VideoItem, Unit> {
  override fun invoke(video: VideoItem) {
    // Only videoId is passed on; the item's other fields are not used.
    navController.navigateToVideo(video.videoId)
    }
}
