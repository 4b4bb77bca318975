/*
 * Back callback that pops the top entry of the held controller's back stack each time it is
 * called.
 */
package app.navigation2

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class NavigateBackAction3(private val navController: NavController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
