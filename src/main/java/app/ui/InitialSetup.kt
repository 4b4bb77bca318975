/*
 * Starts the login manager's setup in the view model scope, passing this view model's session,
 * state and user holders with fixed locale "es" and country "es-es".
 */
package app.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AppViewModel.initialSetup(context: Context) {
    viewModelScope.launch {
        loginManager.initSetup(
            sessionState = sessionState,
            state = state,
            stateCurrent = stateCurrent,
            user = user,
            context = context,
            appLocale = "es",
            appCountry = "es-es"
        )
    }
}
