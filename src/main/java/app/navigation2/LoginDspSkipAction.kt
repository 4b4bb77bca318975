/*
 * Decides where skipping login leads. Users who are not in their first app run pop one entry. A
 * first-time user goes to the first pending step, checked in this order: privacy policy,
 * onboarding, notifications, main screen.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.navigation.navigateToOnBoarding
import app.navigation.navigateToMain
import app.navigation.navigateToNotifications
import app.navigation.navigatePrivacyPolicy
import kotlin.jvm.internal.Lambda

internal class LoginDspSkipAction(
    private val userState: LoginManager,
    private val navController: NavController,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // For example, a first-time user who has read the policy, still needs onboarding and has
        // notifications pending goes to onboarding. The notifications flag is never checked in
        // that case.
        if (userState.isFirstTimeApp) {
            if (!userState.isPrivacyPolicyRead) {
                navController.navigatePrivacyPolicy()
            } else if (userState.onboardingRequired) {
                navController.navigateToOnBoarding()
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
