package app.authentication.login

import android.content.Context
import app.auth.dsp.GetIsoCodeAuthUseCase
import app.config.Environment
import app.config3.Config
import app.consents2.GetBrandStylesUseCase
import app.consents2.GetBrandingsDefaultUseCase
import app.guest.GetLocalGuestUseCase
import app.page.Branding
import app.session.Language
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import data.source.GuestLocalDataSource
import domain.usecases.SaveUserLanguageUseCase
import either.Either
import app.session.Session
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await
import java.util.Locale

/**
 * Holds the login flows and the state the app's start reads: which flow is active (the config's
 * login type names it), whether the privacy policy was read, whether a login URL is available,
 * whether the user's login was verified, and the first-run and reset flags.
 */
class LoginManager(
    private val config: Config,
    private val guestLocalDataSource: GuestLocalDataSource,
) {

    // The flows need the manager themselves, so they are handed over once built.
    lateinit var loginDruid: LoginFlow
    lateinit var loginDsp: LoginFlow
    lateinit var loginAlliance: LoginFlow
    lateinit var noLogin: LoginFlow

    /** The language set-up that LoginInitSetup started, while it runs. */
    var languageRequests: Deferred<Unit>? = null

    var isPrivacyPolicyRead: Boolean = false
    var loginUrlAvailable: Boolean = false
    var showPrivacyPolicy: Boolean = false
    var onboardingRequired: Boolean = false
    var isFirstTimeApp: Boolean = true
    var isLogInVerified: Boolean = false
    var isUserReset: Boolean = false

    // What the app's start (LoginInitSetup) loads through; the wiring hands them over like the flows.
    lateinit var language: Language
    lateinit var getLocalGuestUseCase: GetLocalGuestUseCase
    lateinit var saveUserLanguageUseCase: SaveUserLanguageUseCase
    lateinit var isoCodeUseCase: GetIsoCodeAuthUseCase
    lateinit var configUseCase: FirebaseRemoteConfig
    lateinit var brandingsUseCase: GetBrandingsDefaultUseCase
    lateinit var brandStylesUseCase: GetBrandStylesUseCase

    /** Told the club's default branding once it is loaded (the theme applies it). */
    var brandingCallback: (Branding) -> Unit = {}

    /** Where the environment's name comes from: the settings' DranoLin URL environment. */
    val environmentUseCase: () -> String = { config.clubUrlEnvironmentDranoLin }

    /** The backend environment the settings name; null when they name none. */
    var environment: Environment? = null

    /**
     * The app's language: the one the guest chose before, else the device's [language]; it becomes
     * the app's language and locale and is saved for the guest. readyState turns true afterwards.
     */
    suspend fun setLanguage(context: Context, readyState: MutableStateFlow<Boolean>, language: String, region: String) {
        val code = SelectedLanguageLoader(getLocalGuestUseCase, language).load()
        this.language.code = code
        Locale.setDefault(Locale(code, region.substringAfter('-', code).uppercase()))
        context.resources.configuration.setLocale(Locale.getDefault())
        saveUserLanguageUseCase(code)
        readyState.value = true
    }

    /** The user's country iso code, kept on the session by the use case. */
    suspend fun fetchIsoCode(useCase: GetIsoCodeAuthUseCase) {
        useCase.getIsoCode()
    }

    fun loadEnvironment(useCase: () -> String) {
        environment = Environment.entries.find { it.environment == useCase() }
    }

    /** Fetches and activates the remote config. */
    suspend fun loadConfig(useCase: FirebaseRemoteConfig) {
        useCase.fetchAndActivate().await()
    }

    /**
     * The default branding and the brand styles (both kept on the session's config by their use
     * cases); the branding goes to the callback, and brandingsLoaded turns true once both loaded.
     */
    suspend fun loadBrandings(
        brandings: GetBrandingsDefaultUseCase,
        brandStyles: GetBrandStylesUseCase,
        callback: (Branding) -> Unit,
        brandingsLoaded: MutableStateFlow<Boolean>,
    ) {
        val branding = brandings()
        if (branding is Either.Right) callback(branding.value)
        val styles = brandStyles.fetchBrandStyles()
        brandingsLoaded.value = branding is Either.Right && styles is Either.Right
    }

    /**
     * The app's initial set-up (LoginInitSetup) in the caller's coroutine: state turns true once the
     * brandings loaded, stateCurrent once the current flow's set-up finished, user once the
     * language is set. Answers what the flow's set-up reports.
     */
    suspend fun initSetup(
        sessionState: Session,
        state: MutableStateFlow<Boolean>,
        stateCurrent: MutableStateFlow<Boolean>,
        user: MutableStateFlow<Boolean>,
        context: Context,
        appLocale: String,
        appCountry: String,
    ): Boolean = coroutineScope {
        LoginInitSetup(this@LoginManager, sessionState, state, stateCurrent, context, user, appLocale, appCountry)(this)
    }

    /** The flow of the config's login type ("LoginDruid", "LoginDsp", "LoginAlliance"); else NoLogin. */
    fun currentFlow(): LoginFlow = when (config.loginType) {
        LOGIN_DRUID -> loginDruid
        LOGIN_DSP -> loginDsp
        LOGIN_ALLIANCE -> loginAlliance
        else -> noLogin
    }

    val loginFlow: LoginFlow get() = currentFlow()

    /** Whether the Druid flow is the active one. */
    val druEnabled: Boolean get() = config.loginType == LOGIN_DRUID

    /** The stored guest's uuid; null while no guest was created. */
    suspend fun getGuestUserId(): String? = guestLocalDataSource.getGuest()?.uuid?.takeIf { it.isNotEmpty() }

    /** The guest's ad-tracking (att) external identity; null while none was fetched. */
    suspend fun getExternalIdentityId(): String? =
        guestLocalDataSource.getGuest()?.externalIdentitiesAtt?.takeIf { it.isNotEmpty() }

    /** Whether the login flows were handed over; until then the login gates of the content routes do nothing. */
    val isLoaded: Boolean get() = ::noLogin.isInitialized

    /** Whether the active flow's user is a guest, who must log in (through the welcome screen) to react. */
    val isLoginRequired: Boolean get() = currentFlow().isGuest()

    // Read by the login and onboarding routes' actions (LoginDspBack/Skip/RegisterAction,
    // LoginBack/ExitAction, LoginStateAction): the first-run notifications flag the start holds
    // (HoldersComponent.showNotificationsFirstTime, from the DataStore's SHOW_NOTIFICATIONS, unset
    // meaning yes), handed over when it is built; while it is set, the notifications step follows.
    var showNotificationsFirstTime: MutableStateFlow<Boolean> = MutableStateFlow(true)

    companion object {
        const val LOGIN_DRUID = "LoginDruid"
        const val LOGIN_DSP = "LoginDsp"
        const val LOGIN_ALLIANCE = "LoginAlliance"
    }
}
