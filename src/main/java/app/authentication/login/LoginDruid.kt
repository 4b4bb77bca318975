/*
 * Drives a login flow by sequencing the injected use cases, recording their outcomes on
 * loginManager and choosing navigation routes. initialSetup runs its steps in a fixed order on the
 * Default dispatcher, and the flags it leaves on loginManager are loginUrlAvailable and
 * isPrivacyPolicyRead. Each navigation method turns nullable Boolean flags into a route, where
 * only an explicit true takes the alternate branch and null behaves like false. The remaining
 * overrides mostly forward their arguments to one use case and return its Either or result
 * unchanged.
 */
package app.authentication.login

import androidx.navigation.NavController
import app.auth.dsp.GetFavouritesDspUseCase
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetExternalIdentitiesDruidUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetLoginUrlDruidUseCase
import app.authentication.druid.GetShowPrivacyPolicyDruid
import app.authentication.druid.GetGuestUserDruidLambda
import app.authentication.druid.GuestUserDruidUseCase
import app.authentication.druid.deleteFanMeUser
import app.authentication.druid.PostFavouritesDruidUseCase
import app.authentication.druid.PostInterestsDruidUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.onboarding.mapping.toSessionData
import app.session.Language
import app.session.Session
import app.navigation.navigateToBoolRoute
import app.navigation.navigateToMain
import app.navigation.navigateToProfile
import app.navigation.navigateWithFlag
import app.onboarding.model.Favourite
import app.onboarding.model.SessionData
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import either.Either
import either.fold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * profileRepository is a dagger.Lazy, so the repository is only obtained when getRefreshTokenUser
 * calls get().
 */
class LoginDruid(
    private val loginManager: LoginManager,
    private val getLoginUrlDruidUseCase: GetLoginUrlDruidUseCase,
    private val getShowPrivacyPolicyDruid: GetShowPrivacyPolicyDruid,
    private val getExternalIdentitiesDruidUseCase: GetExternalIdentitiesDruidUseCase,
    private val getIsLimitAddTrackEnabled: GetIsLimitAddTrackEnabled,
    private val putGuestUserUseDruidCase: PutGuestUserUseDruidCase,
    private val guestAdIdShouldBeUpdatedUseCase: GuestAdIdShouldBeUpdatedUseCase,
    private val profileRepository: dagger.Lazy<ProfileRepository>,
    private val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
    getGuestConsentsDruidUseCase: GetGuestConsentsDruidUseCase,
    getFanMeConsentsDruidUseCase: GetProspectConsentsUseCase,
    private val deleteFanDruidUseCase: DeleteFanMeUserDruidUseCase,
    putProspectUseCase: PutProspectUseCase,
    private val getGuestUserDruidUseCase: GuestUserDruidUseCase,
    private val getFavouritesDruidUseCase: GetFavouritesDspUseCase,
    private val postFavouritesDruidUseCase: PostFavouritesDruidUseCase,
    private val postInterestsDruidUseCase: PostInterestsDruidUseCase,
    private val session: Session,
    private val language: Language,
) : LoginFlow {

    /**
     * The guest id is read on the caller's context, then GetGuestUserDruidLambda is built with it
     * and invoked at once on Dispatchers.Default.
     */
    suspend fun createGuestUser() {
        val guestId = loginManager.getGuestUserId()
        withContext(Dispatchers.Default) {
            GetGuestUserDruidLambda(getGuestUserDruidUseCase,
                guestId)()
        }
    }

    /**
     * The return value reports whether the fetch succeeded, not the policy state: a success
     * carrying false stores false on loginManager yet returns true, while an error stores false
     * and returns false.
     */
    suspend fun getIsPrivacyPolicyRead(): Boolean {
        val privacyPolicy = getShowPrivacyPolicyDruid()
        privacyPolicy.fold({
            loginManager.isPrivacyPolicyRead = false
            return false
        }, { value ->
            loginManager.isPrivacyPolicyRead = value
            return true
        })
    }


    /**
     * Identities are fetched with the current language code only when no guest id exists, meaning
     * null or empty; with a guest id this does nothing.
     */
    suspend fun saveExternalIdentities() {
        val guestId = loginManager.getGuestUserId()
        if (guestId.isNullOrEmpty()) {
            getExternalIdentitiesDruidUseCase.fetchExternalIdentities(
                language.code)
        }
    }


    /**
     * The order is fixed, and a null flag counts as false. Example: (true, null) gives
     * RALRIVEL, FAVOURITES, ACCOUNT, CONSENTS.
     */
    override fun getRoutes(
        navBarNeedsRefresh: Boolean?,
        interestsNeedsRefresh: Boolean?
    ): List<ProfileOption> {
        val options = ArrayList<ProfileOption>()
        if (navBarNeedsRefresh == true)
            options.add(ProfileOption.RALRIVEL)
        options.add(ProfileOption.FAVOURITES)
        // INTEREST is placed between FAVOURITES and ACCOUNT, so (null, true) gives FAVOURITES,
        // INTEREST, ACCOUNT, CONSENTS.
        if (interestsNeedsRefresh == true)
            options.add(ProfileOption.INTEREST)
        options.add(ProfileOption.ACCOUNT)
        options.add(ProfileOption.CONSENTS)
        return options
    }

    /**
     * The tracking flag is read off the caller's dispatcher. In every branch the result equals
     * that flag, and the branches differ only in which list receives the guest id. If there is no
     * guest id, no put is made.
     */
    override suspend fun sendAttConsents():  Boolean {
        val guestId = loginManager.getGuestUserId()
        val limitAddTrackEnabled = withContext(Dispatchers.Default) {
            getIsLimitAddTrackEnabled.invoke()
        }
        return if (!guestId.isNullOrEmpty()) {
            if (limitAddTrackEnabled) {
                putGuestUserUseDruidCase(arrayListOf(), arrayListOf(guestId))
                true
            } else {
                putGuestUserUseDruidCase(arrayListOf(guestId), arrayListOf())
                limitAddTrackEnabled
            }
        } else limitAddTrackEnabled
    }

    override suspend fun registerUser(
        selectedId: String,
        listOfIdentities: List<TeamItem>
    ) = postInterestsDruidUseCase.saveInterests(selectedId, listOfIdentities)

    /**
     * When the use case reports true, the guest user is put with two empty lists. Otherwise
     * nothing is sent.
     */
    override suspend fun updateGuestAdId() {
        val guidShouldReset = withContext(Dispatchers.Default) {
            guestAdIdShouldBeUpdatedUseCase.invoke()
        }
        if (guidShouldReset)
            putGuestUserUseDruidCase(arrayListOf(), arrayListOf())
    }

    override fun attachNavController(navController: NavController) {
        navController.navigateToProfile()
    }

    override fun detachNavController(navController: NavController) {
        navController.navigateWithFlag(true)
    }

    /**
     * The steps run in sequence inside one Default-dispatcher block. getLoginUrl and
     * getIsPrivacyPolicyRead discard their Boolean results here, leaving only the flags they store
     * on loginManager. The method always sets showNotificationsFirstTime to true and returns true.
     */
    override suspend fun initialSetup(showNotificationsFirstTime: MutableStateFlow<Boolean>):  Boolean {
        withContext(Dispatchers.Default) {
            getLoginUrl()
            saveExternalIdentities()
            // Use the returned Job from launch() to join
            val createUser = launch {
                createGuestUser()
            }
            // join suspends until guest creation finishes, so the privacy-policy fetch starts only
            // after it.
            createUser.join()
            getIsPrivacyPolicyRead()
        }
        showNotificationsFirstTime.value = true
        return true
    }

    /**
     * Always true.
     */
    override fun isSetupComplete():  Boolean = true

    override suspend fun fetchProfile(email: String): Either<ErrorResult, Favourite> =
        getFavouritesDruidUseCase.getFavourites(email)

    /**
     * The Either from deleting the refresh token is returned unchanged as the session result.
     */
    override suspend fun ensureSession(): Either<ErrorResult, Any> {
        return deleteDruidRefreshTokenUseCase()
    }

    override fun navigateToHome(navController: NavController) {
        navController.navigateToBoolRoute(false)
    }

    override fun navigateToLogin(
        navController: NavController,
        showNotificationsFirstTime: Boolean?
    ) {
        // Only an explicit true leads to "notifications" using navigateClearingBackStack. Null and
        // false both go to the main destination.
        if (showNotificationsFirstTime == true)
            navController.navigate("notifications", navigateClearingBackStack)
        else navController.navigateToMain()
    }

    /**
     * Precedence is consentsShown, then privacyPolicyRead, then legalConditionsAccepted alone.
     * Example: consents null, policy read true, URL true and legal true gives "loginDruidInit".
     * The same values with the URL null give "main".
     */
    override fun getStartDestination(
        legalConditionsAccepted: Boolean?,
        loginUrlAvailable: Boolean?,
        consentsShown: Boolean?,
        privacyPolicyRead: Boolean?,
        loginShownOnce: Boolean,
        showNotificationsFirstTime: MutableStateFlow<Boolean>
    ): String {
        return if (consentsShown == true) {
            if (legalConditionsAccepted == true)
                "main"
            else "privacyPolicy"
        } else if (privacyPolicyRead == true) {
            if (loginUrlAvailable == true) {
                if (legalConditionsAccepted == true)
                    "loginDruidInit"
                else "privacyPolicy"
            } else "main"
        } else if (legalConditionsAccepted == true) "main"
        else "privacyPolicy"
    }

    /**
     * The repository call runs on Default with NonCancellable, so it completes even if the caller
     * is cancelled. Its result is then mapped by toSessionData on the caller's context.
     */
    override suspend fun getRefreshTokenUser(email: String): SessionData {
        val repository = profileRepository.get()
        return withContext(Dispatchers.Default + NonCancellable) {
            repository.refreshTokenUser(email)
        }.toSessionData()
    }

    override fun navigateToMain(
        navController: NavController,
        interestsAvailable: Boolean?,
        consentsAvailable: Boolean?
    ) {
        // The route depends only on consentsAvailable: true leads to "loginDruidInit", anything
        // else to the main destination.
        if (consentsAvailable == true) {
            navController.navigate("loginDruidInit")
        } else navController.navigateToMain()
    }

    /**
     * A new list is built on each call, with the steps in this fixed order.
     */
    override fun getInitialSteps() = arrayListOf(
        LoginStep.NAVBARLOADING,
        LoginStep.LEGALCONDITIONSDRUID,
        LoginStep.LOGINDRUID,
        LoginStep.ONBOARDING,
        LoginStep.NOTIFICATIONS,
        LoginStep.MAINSCREEN,
        LoginStep.WEBVIEW
    )

    override fun navigateToOnboarding(navController: NavController, loginUrlAvailable: Boolean?, privacyPolicyRead: Boolean?, consentsAvailable: Boolean?) {
       // Only privacyPolicyRead decides: true opens "loginDruidInit", null or false the main
       // destination.
       if (privacyPolicyRead == true) {
            navController.navigate("loginDruidInit")
        } else navController.navigateToMain()
    }

    override fun getDisplayName(): String {
        // The fallback order is user name, guest name, guest alias, and an empty string when all
        // are null.
        return session.user?.name
            ?: session.guest?.name
            ?: session.guest?.alias
            ?: ""
    }


    /**
     * Always true, whatever the session holds.
     */
    override fun isGuest(): Boolean = true

    /**
     * All three arguments, nullable email and password included, go straight to saveFavourites,
     * and its result is returned.
     */
    override suspend fun loginWithCredentials(
        email: String?,
        password: String?,
        keepSession: String
    ) = postFavouritesDruidUseCase.saveFavourites(
        email,
        password,
        keepSession
    )

    override fun popBackStack(navController: NavController) {
        // This navigates forward to "consentsAllDruid" with navigateClearingBackStackAlt instead
        // of popping the back stack.
        navController.navigate("consentsAllDruid", navigateClearingBackStackAlt)
    }

    override fun navigateToWelcome(navController: NavController, loginUrlAvailable: Boolean?) {
        // The nullable flag is forwarded unchanged, so null reaches navigateToBoolRoute as null.
        navController.navigateToBoolRoute(loginUrlAvailable)
    }

    /**
     * A new mutable list is returned each call, so callers may change it without affecting later
     * calls.
     */
    override fun getSetupSteps() = mutableListOf(
        LoginStep.LOGINDRUID,
        LoginStep.CONSENTSDRUID,
        LoginStep.PROFILEDRUID,
        LoginStep.LEGALCONDITIONSDRUID
    )

    override suspend fun resetPassword(email: String, scope: String): Either<ErrorResult, Unit> =
        withContext(Dispatchers.Default) {
            // deleteFanMeUser runs on Dispatchers.Default with the email, and its Either is
            // returned as the result.
            deleteFanMeUser(deleteFanDruidUseCase, email)
        }

    override suspend fun getLoginUrl(): Boolean {
        val loginUrl = getLoginUrlDruidUseCase.fetchLoginUrl()
        // Both branches store the outcome on loginManager before returning it, so the flag and the
        // return value always agree.
        loginUrl.fold(
            {
                // Error while fetching login URL
                loginManager.loginUrlAvailable = false
                return false
            },
            { url ->
                // Successfully fetched login URL
                val isUrlAvailable = url.url.isNotEmpty()
                loginManager.loginUrlAvailable = isUrlAvailable
                return isUrlAvailable
            }
        )
    }



    /**
     * A new single-step list is returned each call.
     */
    override fun getFinalSteps() = mutableListOf(LoginStep.LEGALCONDITIONSDRUID)

}
