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
     * Returns whether setup succeeded; NoLogin also sets finishedState to true.
     */
    suspend fun initialSetup(finishedState: MutableStateFlow<Boolean>): Boolean

    fun isSetupComplete(): Boolean

    fun getDisplayName(): String

    fun isGuest(): Boolean

    suspend fun isLoggedIn(): Boolean

    suspend fun clearSession()

    fun navigateToHome(navController: NavController)

    /**
     * The nullable flags let callers leave replace, reopen and pop behaviour unspecified.
     */
    fun navigateToLogin(navController: NavController, replace: Boolean?)

    fun navigateToWelcome(navController: NavController, replace: Boolean?)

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

    /**
     * Unlike the setup and final steps, this comes back as a mutable ArrayList.
     */
    fun getInitialSteps(): ArrayList<ProfileViewModel>

    fun getSetupSteps(): List<ProfileViewModel>

    fun getFinalSteps(): List<ProfileViewModel>

    /**
     * Failures are carried as Either.Left with an ErrorResult.
     */
    suspend fun loginWithCredentials(
        email: String,
        password: String,
        host: String
    ): Either<ErrorResult, Any>

    suspend fun resetPassword(email: String, host: String): Either<ErrorResult, Unit>

    suspend fun registerUser(username: String, teams: List<TeamItem>): Either<ErrorResult, Any>

    suspend fun loadProfile(message: String): SessionData

    fun getRoutes(isLoggedIn: Boolean?, isOnboarding: Boolean?): List<SaveFavouritesEffect>

    /**
     * Returns a route name; NoLogin returns "main" whatever is passed in.
     */
    fun getStartDestination(
        isLoggedIn: Boolean?,
        isOnboarding: Boolean?,
        isProfileSetupComplete: Boolean?,
        isFinished: Boolean?,
        setupNeeded: Boolean,
        showNotificationsFirstTime: MutableStateFlow<Boolean>
    ): String

    suspend fun ensureSession(): Either<ErrorResult, Any>

    suspend fun needsOnboarding(): Boolean

    suspend fun fetchProfile(message: String): Either<ErrorResult, Favourite>

    /**
     * Paired with detachNavController for the same controller.
     */
    fun attachNavController(navController: NavController)

    fun detachNavController(navController: NavController)
}
