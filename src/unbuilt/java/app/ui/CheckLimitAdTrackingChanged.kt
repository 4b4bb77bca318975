package app.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.launch

/**
 * Acts only when the limit-ad-tracking setting changed, the user is logged out, and login was
 * verified.
 */
fun MakerAppScaffoldViewModel.checkIsLimitAdTrackingChanged(navController: NavController) {
    viewModelScope.launch {
        val limitAdTrackingChange = getIsLimitAddTrackEnabledChange()
        if (!limitAdTrackingChange) return@launch

        if(loginManager.user().isLoggedIn().not()) {
            if(loginManager.isLogInVerified)
                loginManager.user().detachNavController(navController)
        }
    }
}
