/*
 * Holds UI state for the app scaffold: a Compose deeplink state plus flows for settings-open and
 * login-URL results, which extension functions such as getDeeplinkGenerator and getLoginUrl
 * update. On creation it reads the stored first-time flag, defaulting to true when absent. The
 * first time, it writes false to storage and to the login manager, so later creations skip that
 * branch. A companion helper rebuilds a URL without its query.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.login.LoginManager
import app.consents2.GetIsLimitAddTrackEnabledChange
import app.repositories.ErrorResult
import preferences.DataStorePreferences
import deeplink.GetDeeplinkGeneratorUseCase
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import deeplink.model.Deeplink
import util.log.Logger2
import java.net.URL

class MakerAppScaffoldViewModel(
    val getDeeplinkGeneratorUseCase: GetDeeplinkGeneratorUseCase,
    val getIsLimitAddTrackEnabledChange: GetIsLimitAddTrackEnabledChange,
    val dataStorePreferences: DataStorePreferences,
    val loginManager: LoginManager
) : ViewModel() {

    /**
     * Starts as Right(null), meaning no deeplink has been resolved and no error has occurred yet.
     */
    val deeplinkState = mutableStateOf(UiDeepLinkState())
    val settingsOpenState = MutableStateFlow(false)
    val settingsOpen: StateFlow<Boolean> = settingsOpenState.asStateFlow()

    /**
     * Stays null until getLoginUrl takes its no-onboarding branch and sets false; the onboarding
     * branch leaves it unchanged.
     */
    val loginUrlState = MutableStateFlow<Boolean?>(null)
    val loginUrl: StateFlow<Boolean?> = loginUrlState.asStateFlow()

    init {
        Logger2.d("USERVERSIONREMOTE: $TAG -> setIsFirstTimeApp")
        viewModelScope.launch {
            val isFirstTime = dataStorePreferences.getBoolean("IS_FIRST_TIME_APP") ?: true
            Logger2.d("USERVERSIONREMOTE: $TAG -> isFirstTime: $isFirstTime")
            if(isFirstTime) {
                // Because false is persisted here, this block runs again only if the stored key is
                // reset.
                dataStorePreferences.putBoolean("IS_FIRST_TIME_APP", false)
                loginManager.isFirstTimeApp = false

                if(loginManager.currentFlow().isGuest()) {
                    loginManager.currentFlow().isLoggedIn()
                }
            }
        }
    }

    companion object {
        private const val TAG = "MakerAppScaffoldViewModel"

        // Rebuilds the URL from protocol, host, port and path only; falls back to the input on failure
        fun stripQuery(url: String?): String {
            return try {
                val u = URL(url)
                URL(u.protocol, u.host, u.port, u.path).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                url ?: ""
            }
        }
    }

    data class UiDeepLinkState(
        val url: Either<ErrorResult, Deeplink?> = Either.Right(null)
    )
}
