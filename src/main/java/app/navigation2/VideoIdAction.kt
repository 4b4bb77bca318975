/*
 * Callback that takes a video id and passes it to the controller's navigateToVideo extension,
 * which opens that video.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToVideo
import kotlin.jvm.internal.Lambda

internal class VideoIdAction(private val navController: NavController) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(idVideo: String) {
        navController.navigateToVideo(idVideo)
    }
}
