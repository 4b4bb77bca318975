/*
 * A click action that pops the back stack to return to the previous screen.
 */
package app.navigation2

import androidx.navigation.NavController

class ReturnToPreviousAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
