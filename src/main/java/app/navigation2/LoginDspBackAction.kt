/*
 * Decides where closing the login screen leads. Users who are not in their first app run simply go
 * back one entry. A first-time user instead moves on to the first onboarding step still pending:
 * the privacy policy, then notifications, then the main screen.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.navigation.navigateToMain
import app.navigation.navigateToNotifications
import app.navigation.navigatePrivacyPolicy
import kotlin.jvm.internal.Lambda

internal class LoginDspBackAction(
    private val userState: LoginManager,
    private val navController: NavController,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Continue with the next pending step after login, otherwise just go back.
        if (userState.isFirstTimeApp) {
            // The order of checks matters. For example, a first-time user with the policy unread
            // and notifications pending goes to the policy, not to notifications.
            if (!userState.isPrivacyPolicyRead) {
                navController.navigatePrivacyPolicy()
            } else if (userState.showNotificationsFirstTime.value) {
                navController.navigateToNotifications()
            } else {
                navController.navigateToMain()
            }
        } else {
            navController.popBackStack()
        }
    }
}
