package app.authentication.login

import androidx.navigation.NavController
import app.onboarding.model.Favourite
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Login strategy covering setup, session, navigation and step lists; LoginInitSetup calls
 * initialSetup on the current flow after the manager's loads.
 */
interface LoginFlow {

    /**
     * Returns whether setup succeeded; the flows that show notifications on first run set
     * showNotificationsFirstTime to true.
     */
    suspend fun initialSetup(showNotificationsFirstTime: MutableStateFlow<Boolean>): Boolean

    fun isSetupComplete(): Boolean

    fun getDisplayName(): String

    fun isGuest(): Boolean

    /** A flow that keeps no login state of its own (LoginDsp, LoginDruid): false. */
    suspend fun isLoggedIn(): Boolean = false

    /** A flow that keeps no session of its own has none to clear. */
    suspend fun clearSession() {}

    fun navigateToHome(navController: NavController)

    /**
     * The nullable flags let callers leave replace, reopen and pop behaviour unspecified.
     */
    fun navigateToLogin(navController: NavController, replace: Boolean?)

    fun navigateToWelcome(navController: NavController, replace: Boolean?)

    /**
     * Passes replace = false explicitly instead of leaving it null.
     */
    fun navigateToWelcomeByDefault(navController: NavController) {
        navigateToWelcome(navController, replace = false)
    }

    fun navigateToOnboarding(
        navController: NavController,
        replace: Boolean?,
        reopensToSetup: Boolean?,
        keepMainFirst: Boolean?
    )

    fun navigateToMain(
        navController: NavController,
        recreateHome: Boolean?,
        popAuth: Boolean?
    )

    fun popBackStack(navController: NavController)

    /** Back from a screen opened in the More menu: pops it, when there is a controller. */
    fun moreMenuPopBack(navController: NavController?) {
        navController?.popBackStack()
    }

    fun getInitialSteps(): List<LoginStep>

    fun getSetupSteps(): List<LoginStep>

    fun getFinalSteps(): List<LoginStep>

    /**
     * Saves the user's favourite team and player; failures are carried as Either.Left with an
     * ErrorResult.
     */
    suspend fun loginWithCredentials(
        team: String?,
        player: String?,
        userId: String
    ): Either<ErrorResult, Any>

    /**
     * Deletes the user's account.
     */
    suspend fun resetPassword(userId: String, token: String): Either<ErrorResult, Unit>

    /**
     * Saves the user's interests.
     */
    suspend fun registerUser(userId: String, interests: List<TeamItem>): Either<ErrorResult, Any>

    /**
     * New tokens for the refresh token, or null when the flow has none to renew.
     */
    suspend fun getRefreshTokenUser(refreshToken: String): SessionData?

    fun getRoutes(first: Boolean?, second: Boolean?): List<ProfileOption>

    /**
     * Returns a route name from the manager's state: whether the privacy policy is read, whether a
     * login URL is available, whether the user is logged in, whether this is the first run, and
     * whether notifications are to be shown.
     */
    fun getStartDestination(
        privacyPolicyRead: Boolean?,
        loginUrlAvailable: Boolean?,
        loggedIn: Boolean?,
        firstTime: Boolean?,
        showNotifications: Boolean,
        showNotificationsFirstTime: MutableStateFlow<Boolean>
    ): String

    suspend fun ensureSession(): Either<ErrorResult, Any>

    /** Only LoginAlliance asks for onboarding; the others never do. */
    suspend fun needsOnboarding(): Boolean = false

    /**
     * The user's favourites.
     */
    suspend fun fetchProfile(userId: String): Either<ErrorResult, Favourite>

    /**
     * Paired with detachNavController for the same controller.
     */
    fun attachNavController(navController: NavController)

    fun detachNavController(navController: NavController)

    /**
     * Sends the ad-tracking consent of the external identity; returns the limit-ad-tracking flag.
     * A flow without a login (NoLogin, LoginAlliance) sends nothing and reports false.
     */
    suspend fun sendAttConsents(): Boolean = false

    /**
     * Resets the guest's consents when its advertising id changed; nothing to reset by default.
     */
    suspend fun updateGuestAdId() {}

    /**
     * Fetches the login URL; whether one is available (a flow without a login URL: false).
     */
    suspend fun getLoginUrl(): Boolean = false
}
