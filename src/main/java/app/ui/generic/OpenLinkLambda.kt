/*
 * Builds a handler that opens the video screen for the clicked video's id; it does nothing without
 * a NavController.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToVideo
import model.VideoItem

fun OpenLinkLambda(navController: NavController?): (VideoItem) -> Unit = { video: VideoItem ->
    navController?.navigateToVideo(videoId = video.id)
}
