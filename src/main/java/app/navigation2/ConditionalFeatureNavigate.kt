/*
 * Callback that, only for a guest login flow, passes the nav controller to the flow's
 * detachNavController; otherwise it does nothing.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConditionalFeatureNavigate(
    private val settingsState: LoginManager,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (settingsState.loginFlow.isGuest()) {
            settingsState.loginFlow.detachNavController(navController)
        }
    }
}
