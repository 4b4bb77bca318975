/*
 * Opens the video screen for the received id if a NavController is present.
 */
package app.ui.generic

import androidx.navigation.NavController
import app.navigation.navigateToVideo

class TeamNavigator(private val navController: NavController?) : (String) -> Unit {
    override fun invoke(id: String) {
        navController?.navigateToVideo(id)
    }
}
