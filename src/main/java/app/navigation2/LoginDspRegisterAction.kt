/*
 * Decides where an accepted login leads. Users who are not in their first app run pop one entry. A
 * first-time user is sent to the privacy policy, to notifications, or to the main screen,
 * depending on the read flag and the pending flag.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.navigation.navigateToMain
import app.navigation.navigateToNotifications
import app.navigation.navigatePrivacyPolicy
import kotlin.jvm.internal.Lambda

internal class LoginDspRegisterAction(
    private val userState: LoginManager,
    private val navController: NavController,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (userState.isFirstTimeApp) {
            // Policy unread leads to the policy; policy read with notifications pending leads to
            // notifications; policy read with none pending leads to main. These are the same
            // outcomes as LoginDspBackAction.
            if (!userState.isPrivacyPolicyRead || !userState.showNotificationsFirstTime.value) {
                if (userState.isPrivacyPolicyRead) {
                    navController.navigateToMain()
                } else {
                    navController.navigatePrivacyPolicy()
                }
            } else {
                navController.navigateToNotifications()
            }
        } else {
            navController.popBackStack()
        }
    }
}
