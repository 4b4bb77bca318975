/*
 * Implements LoginFlow for one sign-in flow. It answers the flow's routing questions with fixed
 * values and routes. It hands account work to injected use cases and to a repository that is
 * resolved lazily. initialSetup marks onboarding as required on loginManager, creates a guest user
 * and then sets the passed showNotFirstTime flow, which getStartDestination reads to choose
 * between the notifications and main routes. Session-bound calls and getDisplayName read the
 * token, user id and names from the shared session object.
 */
package app.authentication.login

import androidx.navigation.NavController
import app.common.utils.AccountAction
import app.consents2.CreateGuestUserUseCase
import app.navigation.navigateToDestination
import app.navigation.navigateToProfile
import app.onboarding.model.Favourite
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import app.session.Session
import app.repositories.ErrorResult
import app.repositories.DranoLinRepository
import data.mapper.SessionDataMapper
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import usecase.dranolin.DeleteAccountDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase

class LoginAlliance(
    val loginManager: LoginManager,
    val createGuestUserUseCase: CreateGuestUserUseCase,
    dranoLinRepository: dagger.Lazy<DranoLinRepository>,
    val singleSignOutUserDranoLinUseCase: SingleSignOutUserDranoLinUseCase,
    val deleteAccountDranoLinUseCase: DeleteAccountDranoLinUseCase,
    val session: Session
) : LoginFlow {
    /**
     * Kept as a dagger.Lazy so the repository is built only on the first get(), which happens in
     * getRefreshTokenUser; later get() calls return the same instance.
     */
    val dranoLinRepository: dagger.Lazy<DranoLinRepository> = dranoLinRepository

    /**
     * Attaching a controller navigates straight to the profile destination, while detaching does
     * nothing.
     */
    override fun attachNavController(navController: NavController) {
       navController.navigateToProfile()
    }

    override fun detachNavController(navController: NavController) {

    }


    suspend fun connectAccount(account: String, servicesEnabled: List<TeamItem?>?): Either<ErrorResult, *>? {
        TODO("Not yet implemented")
    }



    override suspend fun registerUser(userId: String, interests: List<TeamItem>): Either<ErrorResult, Any> {
        TODO("Not yet implemented")
    }

    override suspend fun needsOnboarding(): Boolean {
        // Marks onboarding as required on loginManager and answers so: the login item
        // (getLoginUrl) then opens the flow's sign-in step.
        loginManager.onboardingRequired = true
        return true
    }



    override fun getRoutes(servicesEnabled: Boolean?, feedbackEnabled: Boolean?): List<ProfileOption> {
       // RALRIVEL appears only when servicesEnabled is exactly true, with null treated as
       // false; ACCOUNT is always present and comes last.
       val options = mutableListOf<ProfileOption>()

        if (servicesEnabled == true) options.add(ProfileOption.RALRIVEL)
        options.add(ProfileOption.ACCOUNT)

        return options
    }

    /**
     * Runs on IO. It sets the onboarding flag first, then waits for guest creation before setting
     * showNotFirstTime to true, so observers see true only after the guest user exists. If guest
     * creation throws, the exception leaves through withContext and the flow keeps its old value.
     * Returns true once both steps finish.
     */
    override suspend fun initialSetup(showNotFirstTime: MutableStateFlow<Boolean>): Boolean {
        withContext(Dispatchers.IO) {
            needsOnboarding()
            val deffered = async {
                withContext(Dispatchers.IO) {
                    createGuestUserUseCase.invoke()
                }
            }
            deffered.await()
            showNotFirstTime.value = true
        }

        return true
    }

    override suspend fun clearSession() {
    }




    /**
     * Fixed answer: setup is always reported complete, while isLoggedIn and isGuest below always
     * return false.
     */
    override fun isSetupComplete(): Boolean = true



    override suspend fun loginWithCredentials(username: String?, password: String?, zupGoogleCaptcha: String): Either<ErrorResult, Any> {
        TODO("Not yet implemented")
    }

    override suspend fun isLoggedIn(): Boolean {
        return false
    }

    override fun navigateToHome(navController: NavController) {
        navController.navigateToDestination(AccountAction.PROFILE)

    }


    override fun navigateToMain(navController: NavController, showNotifications: Boolean?, forceReload: Boolean?) {
        TODO("Not yet implemented")
    }

    /**
     * Goes to the route named signInDranoLin; forceReload is ignored.
     */
    override fun navigateToWelcome(navController: NavController, forceReload: Boolean?) {
        navController.navigate("signInDranoLin")
    }
    override fun navigateToOnboarding(navController: NavController, showNotifications: Boolean?, enableOverride: Boolean?, forceReload: Boolean?) {
        TODO("Not yet implemented")
    }

    override fun navigateToLogin(navController: NavController, forceReload: Boolean?) {
        TODO("Not yet implemented")
    }


    override fun popBackStack(navController: NavController) {

    }

    override fun isGuest(): Boolean {
        return false
    }

    // Contact name first, then the subscriber name, skipping empty values
    override fun getDisplayName(): String {
        return session.user?.name?.takeIf { it.isNotEmpty() } ?: session.guest?.name?.takeIf { it.isNotEmpty() } ?: ""
    }

    override suspend fun fetchProfile(refreshToken: String): Either<ErrorResult, Favourite> {
        TODO("Not yet implemented")
    }

    /**
     * Passes the session's access token, or an empty string when sessionData is null, together
     * with session.userId to the sign-out use case, and returns that use case's Either unchanged.
     */
    override suspend fun ensureSession(): Either<ErrorResult, Unit> {
        return singleSignOutUserDranoLinUseCase.invoke(
            sessionID = session.sessionData?.accessToken ?: "",
            userId = session.userId
        )
    }

    override suspend fun resetPassword(username: String, email: String): Either<ErrorResult, Unit> {
        return deleteAccountDranoLinUseCase.invoke(
            sessionId = email ?: "",
            userId = username,
        )
    }

    /**
     * Resolves the lazy repository, fetches the refresh token for userId and converts the response
     * with SessionDataMapper.
     */
    override suspend fun getRefreshTokenUser(userId: String): SessionData? {
        val repository = dranoLinRepository.get()
        // The repository call runs on IO with NonCancellable added to the context; mapping happens after
        // switching back.
        val response = withContext(Dispatchers.IO + NonCancellable) {
            repository.getUserRefreshToken(userId)
        }

        return SessionDataMapper.map(response)
    }

    override fun getStartDestination(isBiometricEnabled: Boolean?, isLoginRequired: Boolean?, servicesEnabled: Boolean?, feedbackEnabled: Boolean?, showNotifications: Boolean, showNotificationsFirstTime: MutableStateFlow<Boolean>): String {
        // Example: if initialSetup has set the passed flow to true and showNotifications is true,
        // the result is notifications; if either is false, the result is main. The other
        // parameters do not affect the choice.
        return if (showNotificationsFirstTime.value == true && showNotifications) "notifications" else "main"
    }

    /**
     * Setup runs the login step and then the profile step, in that order; getFinalSteps adds
     * nothing after them.
     */
    override fun getSetupSteps(): List<LoginStep> {
        return mutableListOf(
            LoginStep.LOGINALLIANCE,
            LoginStep.PROFILEALLIANCE,
        )
    }

    override fun getFinalSteps(): List<LoginStep> {
        return emptyList()
    }

    override fun getInitialSteps(): List<LoginStep> {
        return mutableListOf(
            LoginStep.NAVBARLOADING, LoginStep.NOTIFICATIONS, LoginStep.MAINSCREEN, LoginStep.WEBVIEW,
        )
    }
}
