/*
 * Back callback for the favourite screen. Each call pops the top entry of the held controller's
 * back stack.
 */
package app.navigation2

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class PopBackStackAction6(private val navController: NavController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
