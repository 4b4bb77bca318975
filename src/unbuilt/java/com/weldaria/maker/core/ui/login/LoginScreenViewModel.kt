/*
 * Holds the login screen's state for a Compose UI. Each mutableStateOf holder wraps a Resource
 * that starts as Loading(null), and a StateFlow exposes a loading flag. Construction calls
 * getTokenUrl, which blocks while it reads a stored URL. buildUrl then fills in the language and
 * guest-id placeholders. clearCredentials runs in viewModelScope: it drops the Druid refresh token
 * for guest configs, logs out, and passes the guest id to the Marketing Cloud SDK. A companion
 * helper maps an AuthInfo outcome to a login telemetry event.
 */
package com.weldaria.maker.core.ui.login

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import privacy.GetPrivacyPolicyUseCase
import privacy.GetShowPrivacyPolicy
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import resource.Resource
import auth.ConvertFanToProspectUseCase
import auth.DeleteDruidRefreshTokenUseCase
import auth.GetDruidFanMeUserUseCase
import auth.GetFanMeUserUseCase
import auth.GetTokenProspectUserUseCase
import auth.GetTokenUserUseCase
import auth.LogoutUseCase
import errors.ErrorType
import fan.PostAssociateGuestFanUseCase
import guest.GetLocalGuestUseCase
import account.AuthInfo
import account.DruidUser
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.DataStorePreferences
import java.util.Locale
import app.Language
import app.session.Session
import policy.PrivacyPolicy
import profile.GetProfileUrlUseCase
import analytics.Telemetry
import analytics.TelemetryEventBuilder
import analytics.TelemetryResultBuilder
import tracking.LoginEventType

class LoginScreenViewModel(
    private val session: Session,
    private val dataStorePreferences: DataStorePreferences,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getTokenUserUseCase: GetTokenUserUseCase,
    private val getTokenProspectUserUseCase: GetTokenProspectUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getFanMeUserUseCase: GetFanMeUserUseCase,
    private val language: Language,
    private val getShowPrivacyPolicy: GetShowPrivacyPolicy,
    private val getPrivacyPolicyUseCase: GetPrivacyPolicyUseCase,
    private val getDruidFanMeUserUseCase: GetDruidFanMeUserUseCase,
    private val convertFanToProspectUseCase: ConvertFanToProspectUseCase,
    private val getProfileUrlUseCase: GetProfileUrlUseCase,
    private val postAssociateGuestFanUseCase: PostAssociateGuestFanUseCase,
    private val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase
) : ViewModel() {

    val uiAuthState = mutableStateOf(UiAuthState())

    val uiClearCredentialsState = mutableStateOf(UiClearCredentialsState())

    val uiStateFanUser = mutableStateOf(UiStateFanUser())

    /**
     * Starts with two empty strings and false; getAuthInfo returns whatever this holds.
     */
    private val authInfo = mutableStateOf(AuthInfo("", "", false))

    val uiStatePrivacyPolicy = mutableStateOf(UiStatePrivacyPolicy())

    private var hasLoaded: Boolean = false

    init {
        // Init blocks run in declaration order, so the properties declared below are not yet
        // initialized here. This works only because getTokenUrl reads just the constructor
        // properties. Its returned URL is discarded.
        getTokenUrl()
    }

    val uiStateGetDruidFanMe = mutableStateOf(UiStateGetDruidFanMe())
    val uiStateConvertFanToProspects = mutableStateOf(UiStateConvertFanToProspects())

    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    fun clearCredentials() {
        viewModelScope.launch {
            // The refresh token is deleted before logout and only when the session config is a
            // guest one.
            if (session.config.isGuest) {
                deleteDruidRefreshTokenUseCase()
            }
            // The logout Resource replaces the initial Loading value, so observers see the outcome
            // once the coroutine finishes.
            uiClearCredentialsState.value = UiClearCredentialsState(logoutUseCase.invoke())
            // This runs after logout; a null or empty guest id leaves the SDK profile id
            // untouched.
            session.guestInfo?.guestId?.let { guestId ->
                if (guestId.isNotEmpty()) {
                    SFMCSdk.requestSdk { sdk -> sdk.identity.setProfileId(guestId) }
                }
            }
        }
    }

    fun getAuthInfo(): AuthInfo = authInfo.value

    fun getTokenUrl(): String {
        // runBlocking suspends nothing. It blocks the calling thread until the preference read
        // returns, including the call made from init.
        return runBlocking {
            // Logged-in users open the Druid profile page, everyone else the fan login page
            val url = if (session.config.isGuest && isLoggedIn() == true) {
                dataStorePreferences.getString("DRUID_PROFILE_URL")
            } else {
                dataStorePreferences.getString("FAN_LOGIN_URL")
            }
            // A missing key yields an empty string, which buildUrl turns into null.
            url ?: ""
        }
    }

    fun isLoggedIn(): Boolean? {
        // Gives null when there is no authInfo or token, false for an empty token and true
        // otherwise.
        return session.authInfo?.token?.let { it.isNotEmpty() }
    }

    fun setAppLanguage(context: Context) {
        val appLocale = language.code
        // The copied configuration gets the new locale. Locale.setDefault changes the process-wide
        // default, not just this context.
        val config = Configuration(context.resources.configuration)
        context.createConfigurationContext(context.resources.configuration)
        val locale = Locale(appLocale)
        Locale.setDefault(locale)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * Gives null for an empty URL or a null guest id. Replacements are case-sensitive. For
     * example, "a/%lang%/b?g=%guestid%" with language id 2 and guest "g1" becomes "a/2/b?g=g1".
     */
    fun buildUrl(url: String): String? {
        return if (url.isNotEmpty()) {
            // Blocks the caller until the local guest lookup finishes.
            val guestId = runBlocking { getLocalGuestUseCase() }
            return url.replace("%lang%", "${language.id}", false)
                .guestReplacement(guestId)
        } else null
    }

    // Without a guest id the URL cannot be completed, so null is returned
    private fun String.guestReplacement(guestId: String?) = guestId?.let {
        this.replace(
            "%guestid%",
            it,
            false
        )
    }

    companion object {
        /**
         * A null isSignUp counts as a login. So a failed attempt with isSignUp null reports
         * "login-ko".
         */
        fun trackLoginResult(
            telemetry: Telemetry,
            authInfo: AuthInfo,
            success: Boolean
        ) {
            val event = TelemetryEventBuilder(LoginEventType.LOGIN).build()
            val result = if (success) {
                if (authInfo.isSignUp == true) "sign-up-ok" else "login-ok"
            } else {
                if (authInfo.isSignUp == true) "sign-up-ko" else "login-ko"
            }
            // A null provider sends a null parameter, an empty one stays empty, "Native" becomes
            // "mail" and any other provider becomes "social".
            val resultParam = when (authInfo.provider) {
                null -> null
                "" -> ""
                "Native" -> "mail"
                else -> "social"
            }
            telemetry.track(
                event,
                TelemetryResultBuilder(
                    LoginEventType.LOGIN,
                    result,
                    resultParam
                ).build()
            )
        }
    }

    /**
     * Each state's default holds Loading(null), so a fresh holder reads as loading until a result
     * is assigned.
     */
    data class UiAuthState(
        val loading: Boolean = false,
        val auth: Resource<ErrorType, AuthInfo> = Resource.Loading(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials: Resource<ErrorType, Unit> = Resource.Loading(null)
    )

    data class UiStateFanUser(
        val loading: Boolean = false,
        val fanUser: Resource<ErrorType, DruidUser> = Resource.Loading(null)
    )

    data class UiStatePrivacyPolicy(
        val privacyPolicy: Resource<ErrorType, PrivacyPolicy> = Resource.Loading(null)
    )

    data class UiStateGetDruidFanMe(
        val druidUser: Resource<ErrorType, DruidUser> = Resource.Loading(null)
    )

    data class UiStateConvertFanToProspects(
        val convertFanToProspects: Resource<ErrorType, String> = Resource.Loading(null)
    )
}
