/*
 * Callback that pops the top back-stack entry off the held controller.
 */
package app.navigation2

import androidx.navigation.NavController

class VideoDetailPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
