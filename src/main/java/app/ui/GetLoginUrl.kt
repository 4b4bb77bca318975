/*
 * Chooses the login path: if the current flow needs onboarding it navigates to the welcome screen,
 * otherwise it sets the login URL state to false.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.launch

fun MakerAppScaffoldViewModel.getLoginUrl(navController: NavController) {
    viewModelScope.launch {
        val needsOnboarding: Boolean = loginManager.currentFlow().needsOnboarding()
        if(needsOnboarding)
            loginManager.currentFlow().navigateToWelcomeByDefault(navController)
        else
            loginUrlState.value = false
    }
}
