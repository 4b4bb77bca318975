package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

/**
 * Returns from the profile update by handing the back stack pop to the login manager's login flow
 * instead of popping the controller directly.
 */
class ProfileUpdateAction(private val state: LoginManager, private val navController: NavController) : () -> Unit{
    override fun invoke() {
        state.loginFlow.popBackStack(navController)
    }
}
