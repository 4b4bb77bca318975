/*
 * Callback that makes the login flow proceed to the main flow. It reads mainInclusive and
 * mainSaveState from the login manager at each call, not at construction, so later changes to them
 * take effect.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

internal class StateSyncAction(
    private val loginManager: LoginManager,
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        loginManager.loginFlow.proceedToMainFlow(
            navController,
            loginManager.mainInclusive,
            loginManager.mainSaveState,
        )
    }
}
