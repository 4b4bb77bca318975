/*
 * Loads the notification preference, defaulting to true, and then awaits the session use case.
 * When that returns true, login is marked verified only if the session holds a non-empty token.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MakerAppViewModel.initSession() {
    viewModelScope.launch {
        _showNotifications.value = dataStorePreferences.getBoolean("SHOW_NOTIFICATIONS") ?: true

        val sessionRequest = async {
            initSessionUseCase()
        }
        val isVisitor = sessionRequest.await()

        if (isVisitor) {
            loginManager.isLogInVerified = !sessionState.session?.token.isNullOrEmpty()
        }
    }
}
