/*
 * Copies the stored first-time flag into the login manager, treating a missing value as true.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AppViewModel.getIsFirstTimeApp() {
    viewModelScope.launch {
        loginManager.isFirstTimeApp = dataStorePreferences.getBoolean("IS_FIRST_TIME_APP") ?: true
    }
}
