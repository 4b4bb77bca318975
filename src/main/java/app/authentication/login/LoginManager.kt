package app.authentication.login

import app.config3.Config
import data.source.GuestLocalDataSource
import kotlinx.coroutines.Deferred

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

    companion object {
        const val LOGIN_DRUID = "LoginDruid"
        const val LOGIN_DSP = "LoginDsp"
        const val LOGIN_ALLIANCE = "LoginAlliance"
    }
}
