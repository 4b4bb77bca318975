/*
 * No-argument callback that asks the login manager's flow to pop back from the more menu. The
 * controller may be null and is passed through as is.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

internal class MoreMenuAction(
    private val loginManager: LoginManager,
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        loginManager.loginFlow.moreMenuPopBack(navController)
    }
}
