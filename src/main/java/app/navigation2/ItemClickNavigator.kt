package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToVideo
import model.VideoItem

class ItemClickNavigator(
  private val navController: NavController
) : Function1<VideoItem, Unit> {
  override fun invoke(video: VideoItem) {
    // Only the id is passed on; the item's other fields are not used.
    navController.navigateToVideo(video.id)
    }
}
