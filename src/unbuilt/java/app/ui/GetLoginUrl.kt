package app.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.authentication.login.LoginFlow
import kotlinx.coroutines.launch

fun MakerAppScaffoldViewModel.getLoginUrl(navController: NavController) {
    viewModelScope.launch {
        val needsOnboarding: Boolean = loginManager.user().needsOnboarding()
        // Onboarding users go to the welcome screen and loginUrl is left untouched; otherwise it
        // becomes false.
        if(needsOnboarding)
            LoginFlow.navigateToWelcomeByDefault(loginManager.user(), navController)
        else
            loginUrlState.value = false
    }
}
