/*
 * Goes back by letting the login manager's login flow pop the controller's back stack, rather than
 * calling the controller directly.
 */
package app.ui.more

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class NavigateUpAction(
    private val repository: LoginManager,
    private val controller: NavController
): Function0<Unit>{
    override fun invoke() {
        repository.loginFlow.popBackStack(controller)
    }
}
