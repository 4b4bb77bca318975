package app.navigation2

import androidx.navigation.NavController

/**
 * Plain no-argument callback that returns to the previous screen by popping one back stack entry.
 */
class ExitToPreviousScreen(private val navController: NavController) : ()->Unit{
    override fun invoke() {
        navController.popBackStack()
    }
}
