/*
 * Backs the Druid login screen by holding Compose mutable states and one StateFlow that screens
 * observe. Several of these states are filled by coroutines in viewModelScope, each calling one
 * use case and wrapping its Either result in a small Ui data class. getIsPrivacyPolicyRead writes
 * its result to loginManager instead of to a state. Alongside these it offers synchronous helpers
 * for login telemetry, applying the session language as the app locale, and filling URL
 * placeholders, which blocks the calling thread while it looks up the local guest.
 */
package login.druid

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import either.Either
import either.Either.Left
import either.Either.Right
import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.authentication.druid.ConvertFanToProspectUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.GetDruidFanMeUserUseCase
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.GetProfileDruidDspUseCase
import app.authentication.druid.GetTokenProspectUserUseCase
import app.authentication.login.LoginManager
import app.config.AnalyticsScreen
import app.consents2.LogoutUseCase
import app.notifications.usecase.PostAssociateGuestFanUseCase
import app.onboarding.model.ContactInfo
import app.onboarding.model.PrivacyPolicy
import app.onboarding.model.SessionData
import app.repositories.ErrorResult
import app.guest.GetLocalGuestUseCase
import preferences.DataStorePreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import app.session.Language
import app.session.Session
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

class LoginScreenDruidViewModel(
    val session: Session,
    val dataStorePreferences: DataStorePreferences,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    internal val getTokenProspectUserUseCase: GetTokenProspectUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val language: Language,
    private val getShowPrivacyPolicyDsp : GetShowPrivacyPolicyDsp,
    private val getPrivacyPolicyDruidUseCase: GetPrivacyPolicyDruidUseCase,
    internal val getDruidFanMeUserUseCase: GetDruidFanMeUserUseCase,
    internal val convertFanToProspectUseCase: ConvertFanToProspectUseCase,
    internal val getProfileDruidDspUseCase: GetProfileDruidDspUseCase,
    internal val postAssociateGuestFanUseCase: PostAssociateGuestFanUseCase,
    private val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
    private val loginManager: LoginManager
): ViewModel() {

    /**
     * Every Ui state defaults to Right(null), so "no result yet" is distinct from a Left error.
     */
    val authState = mutableStateOf(UiAuthState())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    val fanUserState = mutableStateOf(UiStateFanUser())
    val authInfo = mutableStateOf(SessionData(accessToken = "",
        refreshToken = "", isSignUp = false))
    val privacyPolicyState = mutableStateOf(UiStatePrivacyPolicy())
    val druidFUserMeState = mutableStateOf(UiStateGetDruidFanMe())
    val convertFanToProspectState = mutableStateOf(UiStateConvertFanToProspects())

    /**
     * Starts false; it is writable only inside the module, and authInfoStateFlow exposes it
     * read-only.
     */
    internal val authInfoFlow : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val authInfoStateFlow = authInfoFlow.asStateFlow()

    /**
     * Runs three steps in order: delete the refresh token, log out, then publish the logout
     * result. After that, if a guest uuid exists, it is set as the marketing SDK contact key.
     */
    fun clearCredentials() {
        viewModelScope.launch {
            deleteDruidRefreshTokenUseCase.invoke()
            val result = logoutUseCase.logout()
            clearCredentialsState.value = UiClearCredentialsState(
                clearCredentials = result
            )
            // Checking isNullOrEmpty().not() guarantees a non-empty uuid here, which makes the !!
            // on the next line hold as long as session.guest is not changed between the two reads.
            if (session.guest?.uuid.isNullOrEmpty().not()) {
                val guestUuid = session.guest?.uuid!!
                SFMCSdk.requestSdk { sdk ->
                    sdk.mp {
                        // The edit only takes effect once commit() is called on it.
                        it.registrationManager.edit().setContactKey(guestUuid).commit()
                    }
                }
            }
        }
    }

    /**
     * A loading flag plus the Either outcome: Left carries an ErrorResult, and Right carries the
     * session data or null before any result.
     */
    data class UiAuthState(
        val loading: Boolean = false,
        val auth: Either<ErrorResult, SessionData?> = Right(null)
    )

    data class UiStateFanUser(
        val loading: Boolean = false,
        val fanUser: Either<ErrorResult, ContactInfo?> = Right(null)
    )

    data class UiStateGetDruidFanMe(
        val druidUser: Either<ErrorResult, ContactInfo?> = Right(null)
    )

    data class UiStatePrivacyPolicy(
        val privacyPolicy: Either<ErrorResult, PrivacyPolicy?> = Right(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Right(null)
    )

    data class UiStateConvertFanToProspects(
        val convertFanToProspects: Either<ErrorResult, String?> = Right(null)
    )

    fun sendLoginTelemetry(
        telemetry: DataLayerTracker,
        authInfo: SessionData,
        success: Boolean
    ) {
        /**
         * "Native" maps to "mail", an empty string stays empty, null stays null, and any other
         * login type maps to "social".
         */
        val simple =
        when (authInfo.loginType) {
            "Native" -> "mail"
            "" -> ""
            null -> null
            else -> "social"
        }
        /**
         * isSignUp is compared to true, so a null counts as login; for example, isSignUp=true with
         * success=false gives "sign-up-ko".
         */
        val action = (if (authInfo.isSignUp == true) "sign-up-" else "login-") +
                (if (success) "ok" else "ko")

        val section =  AnalyticsScreen.LOGIN

        /**
         * Both route segments are empty, so the event is tracked against the bare LOGIN section
         * route.
         */
        telemetry.trackEvent(SectionUrlBuilder(section).buildRoute("", ""), EventBuilder(section, action, simple).build())
    }

    /**
     * Returns null when there is no session data or token, false for an empty token, and true
     * otherwise.
     */
    fun hasCredentials(): Boolean? {
        return session.sessionData?.accessToken?.isNotEmpty()
    }

    fun applyLanguage(context: Context) {

        val languageCode = this.language.code

        val resources = context.resources
        // Built from language.code, whereas the URL and privacy-policy calls use language.id.
        val locale = Locale(languageCode)

        //region recreate context
        val configuration = Configuration(resources.configuration)
        context.createConfigurationContext(resources.configuration)
        //endregion

        Locale.setDefault(locale)

        //region update configuration
        configuration.setLocale(locale)
        // Applies the new locale to the context's own resources in place, using the copy of the
        // configuration made above.
        context.resources.updateConfiguration(configuration, resources.displayMetrics)
        //endregion
    }

    /**
     * Returns null for an empty URL and also when no local guest uuid exists. For example,
     * "x/%lang%/%guestid%" with id 3 and uuid "u1" becomes "x/3/u1".
     */
    fun replaceUrlPlaceholders(url: String): String? {

        if(url.isEmpty()){
            return null
        }
        // runBlocking suspends nothing; it holds the caller's thread until the guest lookup
        // returns.
        val guestUuid = runBlocking {
            getLocalGuestUseCase()?.uuid
        }

        val newUrl = url.replace("%lang%", this.language.id.toString())
        return guestUuid?.let {
            newUrl.replace("%guestid%", it)
        }
    }

    fun getIsPrivacyPolicyRead() {
        viewModelScope.launch {
            // A Right stores the returned flag, while any Left is treated as the policy not being
            // read.
            when (val result = getShowPrivacyPolicyDsp.getShowPrivacyPolicy()) {
                is Right -> {
                    loginManager.isPrivacyPolicyRead = result.value
                }
                is Left -> {
                    loginManager.isPrivacyPolicyRead = false
                }
            }
        }
    }

    fun checkRedirectUrl() {
        viewModelScope.launch {
            // Without an access token nothing runs and druidFUserMeState keeps its previous value.
            session.sessionData?.accessToken?.let {
                val result = getDruidFanMeUserUseCase(it)
                druidFUserMeState.value = UiStateGetDruidFanMe(druidUser = result)
            }
        }
    }

    fun getPrivacyPolicy(){
        viewModelScope.launch {
            // The policy is requested for the numeric language id of the injected Language.
            val currentLanguage = this@LoginScreenDruidViewModel.language.id
            val privacyPolicy = getPrivacyPolicyDruidUseCase.fetchPrivacyPolicy(currentLanguage)
            privacyPolicyState.value = UiStatePrivacyPolicy(privacyPolicy = privacyPolicy)
        }
    }

}
