package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateToPrivacyPolicy

class NavigateBackAction(private val navController: NavController) : () -> Unit {
    /**
     * Goes to the privacy policy screen, whatever the class name suggests.
     */
    override fun invoke() = navigateToPrivacyPolicy(navController)
}
