/*
 * Holds app-level UI state for the session and login set-up. On construction it first hands four
 * login flows to the LoginManager, then reads the guest user id synchronously into deviceId, then
 * starts session initialisation and a DataStore read in viewModelScope. Session initialisation
 * sets the manager's verified flag from the session's access token. updatePushEnabled sends the
 * notification setting for the current login id and role, and records only whether that call
 * succeeded, in DataStore preferences.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.LoginManager
import app.authentication.login.NoLogin
import app.consents2.InitSessionUseCase
import app.notifications.usecase.PutNotificationsEnabledUseCase
import app.onboarding.model.UserRole
import app.session.Language
import app.session.Session
import either.Either
import app.guest.GetLocalGuestUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import preferences.DataStorePreferences

class AppViewModel(
    private val session: Session,
    private val language: Language,
    internal val loginManager: LoginManager,
    private val initSessionUseCase: InitSessionUseCase,
    internal val dataStorePreferences: DataStorePreferences,
    getLocalGuestUseCase: GetLocalGuestUseCase,
    private val putNotificationsEnabledUseCase: PutNotificationsEnabledUseCase,
    loginDruid: LoginDruid,
    noLogin: NoLogin,
    loginDsp: LoginDsp,
    loginAlliance: LoginAlliance,
) : ViewModel() {
    /**
     * Starts as null and is exposed read-only through deviceId; the init block writes it once.
     */
    private val mutableDeviceId = MutableStateFlow<String?>(null)
    val deviceId = mutableDeviceId.asStateFlow()

    private val mutableUserType = MutableStateFlow<String?>(null)
    val userType = mutableUserType.asStateFlow()

    private val mutableLanguageCode = MutableStateFlow<String?>(null)
    val languageCode = mutableLanguageCode.asStateFlow()

    private val mutableNotificationsEnabled = MutableStateFlow(false)

    // The initial set-up's session and states (see LoginManager.initSetup).
    val sessionState: Session get() = session
    val state = MutableStateFlow(false)
    val stateCurrent = MutableStateFlow(false)
    val user = MutableStateFlow(false)

    /**
     * The four flows are handed to the manager before its current flow is first asked for.
     */
    init {
        loginManager.loginDruid = loginDruid
        loginManager.noLogin = noLogin
        loginManager.loginDsp = loginDsp
        loginManager.loginAlliance = loginAlliance
        // Blocks construction until the stored login id is available
        runBlocking {
            // Because this runs inside runBlocking, deviceId already holds the result (which may
            // be null) when the constructor returns, unlike the launched jobs below.
            mutableDeviceId.value = loginManager.getGuestUserId()
        }
        // Launched, not awaited, so isLogInVerified is not yet updated when the constructor
        // returns.
        viewModelScope.launch {
            initSession()
        }

        viewModelScope.launch {
            printAllDataStore()
        }
    }

    private suspend fun initSession() {
        // Fills the session from the device's stored fan, guest and tokens. Visitors count as
        // verified only when the session holds a non-empty token (as the older InitSession did).
        if (initSessionUseCase.initSession()) {
            // A null or empty token gives false, and a token such as "abc" gives true. If
            // initSession returns false, the flag keeps whatever value it had before.
            loginManager.isLogInVerified = !session.sessionData?.accessToken.isNullOrEmpty()
        }
    }

    private suspend fun printAllDataStore() {
        dataStorePreferences.getAll().collect {}
    }

    fun updatePushEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // A missing guest id is sent as an empty string instead of skipping the call.
            val loginId = loginManager.getGuestUserId() ?: ""
            // The role depends only on whether the session holds a user, and its key is sent
            // lowercased.
            val userRole = (if (session.user != null) UserRole.FAN else UserRole.GUEST).key
                .lowercase()
            // The outcome is not returned to the caller. Right stores true and Left stores false
            // under the same key, so each call overwrites the previous result.
            when (putNotificationsEnabledUseCase(loginId, userRole, enabled)) {
                is Either.Right -> {
                    dataStorePreferences.putBoolean("IS_PUT_NOTIFICATIONS_SUCCESS", true)
                }
                is Either.Left -> {
                    dataStorePreferences.putBoolean("IS_PUT_NOTIFICATIONS_SUCCESS", false)
                }
            }
        }
    }
}
