/*
 * Checks once whether the limit-ad-tracking setting changed and, if it did, detaches the nav
 * controller from the current login flow when the user is not logged in but login is marked
 * verified.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun MakerAppScaffoldViewModel.checkIsLimitAdTrackingChanged(navController: NavController) {
    viewModelScope.launch {
        // Only the first emitted value is read, so later changes in the flow are not observed.
        val limitAdTrackingChange = getIsLimitAddTrackEnabledChange().first()
        if (!limitAdTrackingChange) return@launch

        if(loginManager.currentFlow().isLoggedIn().not()) {
            if(loginManager.isLogInVerified)
                loginManager.currentFlow().detachNavController(navController)
        }
    }
}
