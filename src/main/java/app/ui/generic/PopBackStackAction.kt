/*
 * Pops the top destination off the back stack of a NavController that cannot be null.
 */
package app.ui.generic

import androidx.navigation.NavController

class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
