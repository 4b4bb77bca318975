/*
 * When invoked, asks the login flow to navigate to login, passing the first-time-notifications
 * flag as read at that moment.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class LoginStateAction(val loginManager: LoginManager, val navController: NavController) : () -> Unit {
    override fun invoke() {
        loginManager.loginFlow.navigateToLogin(
            navController,
            loginManager.showNotificationsFirstTime.value
        )
    }


}
