package app.navigation2

import androidx.navigation.NavController

/**
 * Plain no-argument callback that closes the current screen by popping one entry off the back
 * stack.
 */
class ExitEditProfile(private val navController: NavController) : ()->Unit{
    override fun invoke() {
        navController.popBackStack()
    }
}
