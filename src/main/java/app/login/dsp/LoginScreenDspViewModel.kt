/*
 * Runs the login screen's sign-in sequence and exposes each step's result as Compose state. First
 * it builds the token page URL from a stored preference, filling in the language id and the local
 * guest's uuid. Then getTokenUser exchanges the redirect code for session data and passes it to
 * getFan. getFan loads the fan with the access token, links the guest to the fan, sets the
 * marketing SDK profile id and waits for the privacy-policy flag. clearCredentials logs out and
 * points the SDK profile back at the guest.
 */
package app.login.dsp

import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import preferences.DataStorePreferences
import app.auth.dsp.FanMeUserRepositoryHolder
import app.auth.dsp.GetPrivacyPolicyDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GetTokenUserDspUseCase
import app.authentication.login.LoginManager
import app.config.AnalyticsScreen
import app.consents2.LogoutUseCase
import app.guest.GetLocalGuestUseCase
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.ContactInfo
import app.onboarding.model.PrivacyPolicy
import app.onboarding.model.SessionData
import app.repositories.ErrorResult
import app.session.Language
import app.session.Session
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import either.Either
import either.fold
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale

class LoginScreenDspViewModel(
    val session: Session,
    val dataStorePreferences: DataStorePreferences,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getTokenUserDspUseCase: GetTokenUserDspUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getFanMeUserUseCase: FanMeUserRepositoryHolder,
    private val language: Language,
    private val getShowPrivacyPolicyDsp: GetShowPrivacyPolicyDsp,
    private val getPrivacyPolicyDspUseCase: GetPrivacyPolicyDspUseCase,
    private val postAssociateGuestFanUseCase: PostAssociateGuestFanUseCase,
    private val loginManager: LoginManager
) : ViewModel() {

    /**
     * Set to true only when the fan lookup in getFan fails. Nothing in this class resets it.
     */
    internal val loginFlow = MutableStateFlow(false)
    val loginScope = loginFlow.asStateFlow()

    /**
     * In these states, Right(null) means no result has arrived yet, which is distinct from a Left
     * error.
     */
    data class UiAuthState(
        val loading: Boolean = false,
        val auth: Either<ErrorResult, SessionData?> = Either.Right(value = null)
    )

    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Either.Right(value = null)
    )

    data class UiStateFanUser(
        val loading: Boolean = false,
        val fanUser: Either<ErrorResult, ContactInfo?> = Either.Right(value = null)
    )

    data class UiStatePrivacyPolicy(
        val privacyPolicy: Either<ErrorResult, PrivacyPolicy?> = Either.Right(value = null)
    )


    val authState = mutableStateOf(UiAuthState())

    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    /**
     * The logout result is published first. Then, if the session guest has a non-empty uuid, the
     * marketing SDK profile is switched back to that uuid.
     */
    fun clearCredentials() {
        viewModelScope.launch {
            clearCredentialsState.value = UiClearCredentialsState(logoutUseCase.logout())
            if (session.guest?.uuid.isNullOrEmpty().not()) {
                val subscriber = session.guest?.uuid!!
                SFMCSdk.requestSdk { sdk -> sdk.identity.setProfileId(subscriber) }
            }
        }
    }

    val fanUserState = mutableStateOf(UiStateFanUser())

    /**
     * Holds empty placeholder data until getFan copies the received session data in.
     */
    val authInfoState = mutableStateOf(SessionData("", "", false))

    val privacyPolicyState = mutableStateOf(UiStatePrivacyPolicy())



    // Enviar información de analítica
    fun trackLoginResult(telemetry: DataLayerTracker, authInfo: SessionData, success: Boolean) {
        // Combines the flow with the outcome, so a successful sign-up gives "sign-up-ok" and a
        // failed login gives "login-ko". A null isSignUp counts as login.
        var option = if (authInfo.isSignUp == true) "sign-up-" else "login-"
        option += if (success) "ok" else "ko"

        // A "Native" provider maps to "mail", any other non-empty provider to "social", and an
        // empty one to "". A null provider leaves optel null.
        val optel = authInfo.provider?.let {
            if (it == "Native") {
                "mail"
            } else if (it != "") {
                "social"
            } else {
                ""
            }
        }

        val path = SectionUrlBuilder(AnalyticsScreen.LOGIN).buildRoute("", "")
        val event = EventBuilder(AnalyticsScreen.LOGIN, option, optel).build()
        telemetry.trackEvent(path, event)
    }

    // Obtener la url donde se realizará el TOKEN
    fun getTokenUrl(): String {
        // runBlocking blocks the calling thread until the preference is read. A missing value
        // becomes "".
        return runBlocking {
            return@runBlocking dataStorePreferences.getString("FAN_LOGIN_URL")
        } ?: ""
    }

    // Aplicar idioma
    fun applyLanguage(context: Context) {
        val langCode = language.code
        val resources: Resources = context.resources
        val locale = Locale(langCode)
        val config = Configuration(resources.configuration)
        context.createConfigurationContext(resources.configuration)

        // Both the process default locale and this context's resource configuration are set, so
        // the language code applies to each of them.
        Locale.setDefault(locale)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, resources.displayMetrics)
    }

    // Funciones para resolver la URL para realizar el TOKEN
    fun resolveUrl(url: String): String? {
        // For example, with ".../%lang%/p?g=%guestid%", language id 3 and guest "abc", the result
        // is ".../3/p?g=abc". An empty url, or no locally stored guest, yields null. Reading the
        // guest blocks the caller through runBlocking.
        if (url.isEmpty()) {
            return null
        }
        val guest: String? = runBlocking { resolveUrlGuest() }
        val urlFative = url.replace("%lang%", language.id.toString())
        var completeLang = ""

        if (guest == null) {
            return null
        } else {
            completeLang = urlFative.replace("%guestid%", guest)
        }
        return completeLang
    }

    /**
     * Returns the uuid of the locally stored guest, or null when none is stored.
     */
    private suspend fun resolveUrlGuest(): String? {
        val session = getLocalGuestUseCase()
        return session?.uuid
    }

    // Obtener información del fan
    fun getFan(authInfo: SessionData) {
        viewModelScope.launch {
            // authInfo is stored before the check. An empty access token therefore returns without
            // touching fanUserState.
            authInfoState.value = authInfo
            val id = authInfoState.value.accessToken
            if (id.isEmpty()) {
                return@launch
            }

            fanUserState.value = UiStateFanUser(loading = true)
            val resultFanUser = getFanMeUserUseCase(id)

            // On a lookup error, loginFlow is raised and the error is published with loading
            // cleared.
            if (resultFanUser is Either.Left) {
                loginFlow.value = true
                fanUserState.value = UiStateFanUser(loading = false, fanUser = resultFanUser)
                return@launch
            }

            val resultUser = resultFanUser as Either.Right // Hacer el cast del resultado a Right

            // Realizar Llamada para Asociar Fan
            val correlationId = session.guest?.uuid.orEmpty()
            val contactId = resultUser.value.uuid
            postAssociateGuestFanUseCase(correlationId, contactId)

            SFMCSdk.requestSdk { sdk -> sdk.identity.setProfileId(contactId) }

            // Esperar a que se complete la comprobación de la política de privacidad
            val privacyPolicy = async { checkShowPrivacyPolicy() }
            privacyPolicy.await()

            fanUserState.value = UiStateFanUser(loading = false, fanUser = resultUser)
        }
    }

    private suspend fun checkShowPrivacyPolicy() {
        val fanUserShowProivacyPolicyDspResponse = getShowPrivacyPolicyDsp.getShowPrivacyPolicy()
        // Failing to fetch the flag counts as false, so no privacy policy is shown.
        val showPrivacyPolicyDsp = fanUserShowProivacyPolicyDspResponse.fold(
            ifLeft = { false },
            ifRight = { it }
        )
        loginManager.showPrivacyPolicy = showPrivacyPolicyDsp
    }

    /**
     * Exchanges the login redirect's code (or uid) for the fan's tokens; on success the fan is
     * loaded with them.
     */
    fun getTokenUser(code: String) {
        viewModelScope.launch {
            authState.value = UiAuthState(loading = true)
            val result = getTokenUserDspUseCase(code)
            authState.value = UiAuthState(loading = false, auth = result)
            // Only non-null Right session data continues to getFan. A Left or Right(null) only
            // updates authState.
            if (result is Either.Right) result.value?.let { getFan(it) }
        }
    }

    /** Loads the privacy policy in the app's language (its code, sent as Accept-Language) into [privacyPolicyState]. */
    fun getPrivacyPolicy() {
        viewModelScope.launch {
            // No loading flag is set. The state is replaced once, when the result arrives.
            privacyPolicyState.value = UiStatePrivacyPolicy(getPrivacyPolicyDspUseCase.getPrivacyPolicy(language.code))
        }
    }
}
