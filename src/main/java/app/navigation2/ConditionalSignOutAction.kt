/*
 * Does nothing unless `shouldSignOut` is true. Then a verified login goes to the welcome screen
 * through the current flow, and any other state runs `onFallback`.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager

class ConditionalSignOutAction(
    private val shouldSignOut: Boolean,
    private val session: LoginManager,
    private val navController: NavController,
    private val onFallback: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (shouldSignOut) {
            if (session.isLogInVerified) {
                session.currentFlow().navigateToWelcomeByDefault(navController)
            } else {
                onFallback()
            }
        }
    }
}
