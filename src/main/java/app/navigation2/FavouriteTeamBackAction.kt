/*
 * Back callback for the favourite-team screen. Each call pops the top back-stack entry of the held
 * controller.
 */
package app.navigation2

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class FavouriteTeamBackAction(private val navController: NavController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
