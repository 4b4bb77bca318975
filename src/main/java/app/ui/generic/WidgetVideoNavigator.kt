package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToVideo

/** The video widget's click: opens the video of the given id; with no nav controller, nothing. */
class WidgetVideoNavigator(private val navController: NavController?) : (String) -> Unit {
    override fun invoke(videoId: String) {
        navController?.navigateToVideo(videoId)
    }
}
