/*
 * Implements LoginFlow for running with no login. Its initial setup creates a guest user on the IO
 * dispatcher and marks setup finished, and its start destination is always "main". It reports no
 * logged-in user and no onboarding, and it has nothing to clear. Several navigation hooks have
 * empty bodies, and its steps lead only to nav bar loading and the main screen.
 */
package app.authentication.login

import androidx.navigation.NavController
import app.consents2.CreateGuestUserUseCase
import app.errors.DspErrorMapperAlt
import app.onboarding.model.Favourite
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.session.Session
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import util.log.Logger2

// without a login a guest user is created on the initial setup

class NoLogin(
    private val createGuestUserUseCase: CreateGuestUserUseCase,
    private val session: Session
) : LoginFlow {

    /**
     * Suspends until the guest user is created on the IO dispatcher, and only then sets
     * finishedState. If the use case throws, the exception propagates: finishedState keeps its
     * value and no Boolean is returned.
     */
    override suspend fun initialSetup(finishedState: MutableStateFlow<Boolean>): Boolean {
        withContext(Dispatchers.IO) {
            createGuestUserUseCase()
        }
        finishedState.value = true
        return true
    }

    /**
     * Always false, whatever initialSetup did; this class signals finished setup only through the
     * flow passed to initialSetup.
     */
    override fun isSetupComplete(): Boolean = false

    override fun getDisplayName(): String {
        // The signed-in fan's name (the session keeps no nickname); an empty string when no fan
        // is signed in.
        return session.user?.name
            .orEmpty()

    }

    override fun isGuest(): Boolean = false

    override suspend fun isLoggedIn(): Boolean = false

    override suspend fun clearSession() {
    }

    override fun navigateToHome(navController: NavController) {
    }

    override fun navigateToLogin(navController: NavController, replace: Boolean?) {
        TODO("Not yet implemented")
    }

    override fun navigateToWelcome(navController: NavController, replace: Boolean?) {
    }

    override fun navigateToOnboarding(
        navController: NavController,
        replace: Boolean?,
        reopensToSetup: Boolean?,
        keepMainFirst: Boolean?
    ) {
        TODO("Not yet implemented")
    }

    override fun navigateToMain(
        navController: NavController,
        recreateHome: Boolean?,
        popAuth: Boolean?
    ) {
        TODO("Not yet implemented")
    }

    override fun popBackStack(navController: NavController) {
    }

    /**
     * Two steps in this order: nav bar loading, then the main screen. The setup and final lists
     * are empty, so these are all the steps this flow supplies.
     */
    override fun getInitialSteps(): ArrayList<LoginStep> = arrayListOf(
        LoginStep.NAVBARLOADING,
        LoginStep.MAINSCREEN
    )

    override fun getSetupSteps(): List<LoginStep> = listOf()

    override fun getFinalSteps(): List<LoginStep> = listOf()

    override suspend fun loginWithCredentials(
        email: String?,
        password: String?,
        host: String
    ): Either<ErrorResult, Any> {
        TODO("Not yet implemented")
    }

    override suspend fun resetPassword(
        email: String,
        host: String
    ): Either<ErrorResult, Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun registerUser(
        username: String,
        teams: List<TeamItem>
    ): Either<ErrorResult, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Ignores the argument and returns a non-null SessionData of two empty strings, so the null
     * case the interface allows never occurs here.
     */
    override suspend fun getRefreshTokenUser(message: String): SessionData {
        return SessionData("", "")
    }

    override fun getRoutes(isLoggedIn: Boolean?, isOnboarding: Boolean?): List<ProfileOption> =
        TODO("Not yet implemented")

    /**
     * Ignores every input, including the notification flow, which it leaves unchanged; the route
     * is always main.
     */
    override fun getStartDestination(
        isLoggedIn: Boolean?,
        isOnboarding: Boolean?,
        isProfileSetupComplete: Boolean?,
        isFinished: Boolean?,
        setupNeeded: Boolean,
        showNotificationsFirstTime: MutableStateFlow<Boolean>
    ): String {
        return "main"
    }

    /**
     * Has nothing to create or check, so it returns Right(Unit); the catch would log any Throwable
     * and map it to a Left through DspErrorMapperAlt.
     */
    override suspend fun ensureSession(): Either<ErrorResult, Any> {
        return try {
            Either.Right(Unit)
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
    }

    override suspend fun needsOnboarding(): Boolean = false

    override suspend fun fetchProfile(message: String): Either<ErrorResult, Favourite> {
        TODO("Not yet implemented")
    }

    override fun attachNavController(navController: NavController) {
    }

    override fun detachNavController(navController: NavController) {
    }

}
