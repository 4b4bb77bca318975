/*
 * Implements the LoginFlow contract by handing work to injected use cases, the loginManager, the
 * session and NavController navigation helpers. initialSetup runs a fixed sequence on the IO
 * dispatcher: fetch the login URL, load external identities if none are stored, create the guest
 * user, then read the privacy-policy flag. Each of these steps writes its outcome into
 * loginManager fields. Later calls such as sendAttConsents read the external identity id that this
 * setup may have stored. Routing methods turn nullable feature flags into route strings, and every
 * check uses `== true`, so null behaves like false.
 */
package app.authentication.login

import androidx.navigation.NavController
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetExternalIdentitiesDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.GetShowPrivacyPolicyDsp
import app.auth.dsp.GuestUserFetchBlock
import app.auth.dsp.GuestUserRepositoryHolder
import app.auth.dsp.PostFavouritesDspUseCase
import app.auth.dsp.PostInterestsDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import app.authentication.druid.GetLoginUrlDspUseCase
import app.consents2.GetIsLimitAddTrackEnabled
import app.consents2.GuestAdIdShouldBeUpdatedUseCase
import app.errors.DspErrorMapperAlt
import app.onboarding.mapping.toSessionData
import app.navigation.SingleTopNavOptionsB
import app.navigation.navigateToMain
import app.navigation.navigateToNotifications
import app.navigation.navigateToOnBoarding
import app.navigation.navigateToProfile
import app.navigation.navigateWithFlag
import app.navigation4.NavRoute
import app.onboarding.model.Favourite
import app.onboarding.model.TeamItem
import app.onboarding.model.SessionData
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.session.Language
import app.session.Session
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * The profileRepository is a dagger.Lazy, so the repository is only created when
 * getRefreshTokenUser first calls get().
 */
class LoginDsp(
    private val loginManager: LoginManager,
    private val getLoginUrlDspUseCase: GetLoginUrlDspUseCase,
    private val getGuestUserDspUseCase: GuestUserRepositoryHolder,
    private val getShowPrivacyPolicyDsp: GetShowPrivacyPolicyDsp,
    private val getExternalIdentitiesDspUseCase: GetExternalIdentitiesDspUseCase,
    private val guestAdIdShouldBeUpdatedUseCase: GuestAdIdShouldBeUpdatedUseCase,
    private val putGuestUserUseDspCase: PutGuestUserUseDspCase,
    private val getIsLimitAddTrackEnabled: GetIsLimitAddTrackEnabled,
    private val putGetGuestUserUseCase: PutGuestUserUseDspCase,
    getGuestConsentsDspUseCase: GetGuestConsentsDspUseCase,
    getFanMeConsentsDspUseCase: GetFanMeConsentsDspUseCase,
    private val deleteFanMeDspUserUseCase: DeleteFanMeDspUserUseCase,
    putFanMeConsentsDspUseCase: PutFanMeConsentsDspUseCase,
    private val getFavouritesDspUseCase: GetFavouritesDspUseCase,
    private val postFavouritesDspUseCase: PostFavouritesDspUseCase,
    private val postInterestsDspUseCase: PostInterestsDspUseCase,
    private val profileRepository: dagger.Lazy<ProfileRepository>,
    private val session: Session,
    private val language: Language
) : LoginFlow {

    /**
     * The guest id comes from loginManager, and the GuestUserFetchBlock built from it is invoked
     * on the IO dispatcher.
     */
    suspend fun createGuestUser() {
        val guestId = loginManager.getGuestUserId()
        withContext(Dispatchers.IO) { GuestUserFetchBlock(getGuestUserDspUseCase, guestId)() }
    }

    /**
     * The Boolean returned reports whether the request succeeded, not the policy flag itself. A
     * Right stores the fetched value and returns true even when that value is false. A Left forces
     * the stored flag to false.
     */
    suspend fun getIsPrivacyPolicyRead(): Boolean {
        when (val x0 = getShowPrivacyPolicyDsp.getShowPrivacyPolicy()) {
            is Either.Right -> {
                loginManager.isPrivacyPolicyRead = x0.value
                Timber.d("INITAL SETUP: getIsPrivacyPolicyRead success")
                return true
            }
            is Either.Left -> {
                loginManager.isPrivacyPolicyRead = false
                Timber.d("INITAL SETUP: getIsPrivacyPolicyRead error")
                return false
            }
        }
    }

    suspend fun saveExternalIdentities() {
        // Veo si los external identidades están persistidos
        val externalIdentities = loginManager.getExternalIdentityId()
        // Only a null or empty stored id triggers the network fetch, so a persisted id skips it.
        if (externalIdentities.isNullOrEmpty()) {
            externalIdentitiesFetch()
        }
    }

    private suspend fun externalIdentitiesFetch() {
        // The current language code is passed through, and the use case result is not inspected
        // here.
        getExternalIdentitiesDspUseCase(language.code)
    }

    /**
     * Options are added in a fixed order, with RALRIVEL and INTEREST gated on their flags. For
     * example, (true, null) yields RALRIVEL, FAVOURITES, ACCOUNT, CONSENTS.
     */
    override fun getRoutes(isRalriVelActive: Boolean?, isProfileFanMeDspSetupActive: Boolean?) =
        buildList {
            if (isRalriVelActive == true) {
                add(ProfileOption.RALRIVEL)
            }

            add(ProfileOption.FAVOURITES)

            if (isProfileFanMeDspSetupActive == true) {
                add(ProfileOption.INTEREST)
            }

            add(ProfileOption.ACCOUNT)

            add(ProfileOption.CONSENTS)
        }

    /**
     * With a stored identity, the id is sent as a consent when limit-ad-tracking is enabled and as
     * telemetry otherwise, with the other list left empty. Without an identity nothing is sent,
     * but the flag is still returned.
     */
    override suspend fun sendAttConsents(): Boolean {
        val identity = loginManager.getExternalIdentityId()

        val isLimitAddTrackEnabledValue =
            withContext(Dispatchers.IO) { getIsLimitAddTrackEnabled() }

        if (!identity.isNullOrEmpty()) {
            if (isLimitAddTrackEnabledValue) {
                putGetGuestUserUseCase(telemetrics = arrayListOf(), consents = arrayListOf(identity))
            } else {
                putGetGuestUserUseCase(telemetrics = arrayListOf(identity), consents = arrayListOf())
            }
        }

        return isLimitAddTrackEnabledValue
    }

    override suspend fun registerUser(
        email: String,
        interests: List<TeamItem>
    ): Either<ErrorResult, Any> {
        return postInterestsDspUseCase.saveInterests(email, interests)
    }

    override suspend fun updateGuestAdId() {
        // The call returns early unless the use case reports that the ad id needs updating. The
        // update itself sends two empty lists.
        if (!withContext(Dispatchers.IO) {guestAdIdShouldBeUpdatedUseCase()}) return
        putGuestUserUseDspCase(telemetrics = arrayListOf<String>(), consents = arrayListOf<String>())
    }

    override fun attachNavController(navController: NavController) {
        navController.navigateToProfile()
    }

    override fun detachNavController(navController: NavController) {
        navController.navigateWithFlag(true)
    }

    override suspend fun initialSetup(
        showOnboarding: MutableStateFlow<Boolean>
    ): Boolean {
        // The steps inside run one after another. async followed at once by await still waits for
        // guest creation before the privacy-policy read. The Boolean results of getLoginUrl and
        // getIsPrivacyPolicyRead are dropped here; only their loginManager side effects remain.
        withContext(Dispatchers.IO) {
            getLoginUrl()
            saveExternalIdentities()
            async { createGuestUser() }.await()
            getIsPrivacyPolicyRead()
        }
        // This line is reached only if the block above did not throw, and then the onboarding flag
        // is set and true is returned.
        showOnboarding.value = true
        return true
    }

    override fun isSetupComplete(): Boolean = true

    override suspend fun fetchProfile(id: String): Either<ErrorResult, Favourite> {
        return getFavouritesDspUseCase.getFavourites(id)
    }

    override suspend fun ensureSession(): Either<ErrorResult, Any> {
        return try {
            Either.Right(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
    }

    override fun navigateToHome(navController: NavController) {
        navController.navigate("editProfile")
    }

    override fun navigateToLogin(navController: NavController, showNotificationsFirstTime: Boolean?) {
        // A true value goes to notifications with launchSingleTop; false or null goes to main.
        if(showNotificationsFirstTime == true){
            navController.navigate("notifications") { launchSingleTop = true }}
        else navController.navigateToMain()
    }



    override fun getStartDestination(
        isProfileFanMeDspSetupActive: Boolean?,
        isRalriVelActive: Boolean?,
        isPrivacyPolEnabled: Boolean?,
        isPushNotificationManageable: Boolean?,
        isOb: Boolean,
        showNotificationsFirstTime: MutableStateFlow<Boolean>
    ): String {
        // Branch order matters, because the privacy flag is checked before the push flag. For
        // example, privacy null, push true and RalriVel true gives LoginDspRoute's name, or "" if
        // that name is null. All flags null gives "privacyPolicy".
        return when {
            isPrivacyPolEnabled == true -> {
                if(isProfileFanMeDspSetupActive == true) "main" else "privacyPolicy"
            }
            isPushNotificationManageable == true -> {
                if(isRalriVelActive == true) NavRoute.LoginDspRoute.routeName.orEmpty() else "main"
            }
            isProfileFanMeDspSetupActive == true -> "main"
            else -> "privacyPolicy"
        }
    }


    override suspend fun getRefreshTokenUser(id: String): SessionData {
        val repository = profileRepository.get()
        // NonCancellable lets the token refresh finish even if the caller's coroutine is
        // cancelled. The Lazy is resolved before the dispatcher switch.
        return withContext(Dispatchers.IO + NonCancellable) { repository.refreshTokenUser(id) }.toSessionData()
    }


    override fun navigateToMain(
        navController: NavController,
        isPrivacyPolEnabled: Boolean?,
        isOB: Boolean?
    ) {
        // Notifications are shown only when both flags are exactly true; any other combination
        // goes to main.
        if(isPrivacyPolEnabled==true && isOB==true){
        navController.navigateToNotifications()}
        else navController.navigateToMain()
    }

    /**
     * The order of this list is the order of the initial login screens.
     */
    override fun getInitialSteps() = arrayListOf(
        LoginStep.NAVBARLOADING,
        LoginStep.LOGINDSP,
        LoginStep.LEGALCONDITIONSDSP,
        LoginStep.NOTIFICATIONS,
        LoginStep.ONBOARDING,
        LoginStep.MAINSCREEN,
        LoginStep.WEBVIEW
    )

    override fun navigateToOnboarding(navController: NavController, showNotificationsFirstTime: Boolean?,isRalriVelActive: Boolean?, isOnboarding: Boolean?) {
        // With RalriVel active, onboarding takes precedence, then notifications, then main. With
        // RalriVel false or null, navigation always goes to main, whatever the other flags are.
        if(isRalriVelActive==true){
            if (isOnboarding == true) navController.navigateToOnBoarding()
            else
            if (showNotificationsFirstTime == true) navController.navigateToNotifications()
            else navController.navigateToMain()}
        else{
            navController.navigateToMain()
        }
    }

    /**
     * The fallback order is user name, guest name, guest alias, and finally an empty string when
     * the session holds none of them.
     */
    override fun getDisplayName(): String =
        session.user?.name
            ?: session.guest?.name
            ?: session.guest?.alias
            ?: ""

    override fun isGuest(): Boolean {
        return true
    }

    override suspend fun loginWithCredentials(
        nameUser: String?,
        lastNameUser: String?,
        dayBirthday: String
    ): Either<ErrorResult, Any> {
        // The arguments are passed in the same order to saveFavourites, and its Either is returned
        // unchanged.
        return postFavouritesDspUseCase.saveFavourites(nameUser,lastNameUser,dayBirthday)
    }

    override fun popBackStack(navController: NavController) {
        // The call navigates forward to "consentsAllDsp" with SingleTopNavOptionsB instead of
        // removing an entry from the back stack.
        navController.navigate("consentsAllDsp", SingleTopNavOptionsB)
    }

    override fun navigateToWelcome(navController: NavController,isOnboarding: Boolean?) {
        // The route is always suffixed with "/false", and isOnboarding does not change it.
        navController.navigate("${NavRoute.LoginDspRoute.routeName}/false")
    }

    override fun getSetupSteps() = listOf(
        LoginStep.LOGINDSP,
        LoginStep.CONSENTSDSP,
        LoginStep.PROFILEDSP,
        LoginStep.LEGALCONDITIONSDSP
    )

    override suspend fun resetPassword(userId: String,token: String): Either<ErrorResult, Unit> {
        // Only the token reaches the delete use case, which runs on the IO dispatcher, and its
        // result is returned as is.
        return withContext(Dispatchers.IO){  deleteFanMeDspUserUseCase(token)}
    }

    override suspend fun getLoginUrl(): Boolean {
        return when (val x0 = getLoginUrlDspUseCase.fetchLoginUrlDsp()) {
            is Either.Right -> {
                // A successful response still counts as unavailable when its url is empty. The
                // same value is stored in loginManager and returned.
                val hasLoginUrl= x0.value.url.isNotEmpty()
                loginManager.loginUrlAvailable = hasLoginUrl
                Timber.d("INITAL SETUP: MANAGER getLoginUrl success")
                return hasLoginUrl
            }
            is Either.Left -> {
                loginManager.loginUrlAvailable = false
                Timber.d("INITAL SETUP: MANAGER getLoginUrl error")
                return false
            }
        }
    }

    /**
     * Only the legal-conditions step remains at the end of the flow.
     */
    override fun getFinalSteps() = listOf(
        LoginStep.LEGALCONDITIONSDSP
    )

}
