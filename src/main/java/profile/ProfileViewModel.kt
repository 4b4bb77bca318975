/*
 * Backs a profile screen with Compose state for countries, interests, logout and account deletion,
 * driven by the injected session, login manager and use cases. Construction starts a countries
 * load; other work starts only when the UI calls clearCredentials, handleAccountAction or
 * getInterestsStatic. handleAccountAction picks a path by the type of the current login flow. A
 * successful deletion request runs clearCredentials, which ends in logout, the only place
 * clearCredentialsState is set. Failures show up as the credentialsError and deleteAccountError
 * flags, not as exceptions.
 */
package profile

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.session.Language
import app.session.Session
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.authentication.login.LoginAlliance
import app.authentication.login.LoginDruid
import app.authentication.login.LoginDsp
import app.authentication.login.LoginManager
import app.auth.dsp.GetCountriesUseCase
import app.auth.dsp.PatchFanMeUserUseCase
import app.auth.dsp.PostFanMeAvatarUseCase
import app.consents2.LogoutUseCase
import errors.ErrorCode
import app.onboarding.model.ContactInfo
import app.onboarding.model.CountriesInfo
import app.repositories.ErrorResult
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import domain.usecases.GetStaticInterestsUseCase
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import util.log.Logger
import usecase.dranolin.DeleteAccountDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase

class ProfileViewModel(
    private val language: Language,
    val session: Session,
    private val getCountriesUseCase: GetCountriesUseCase,
    val patchFanMeUserUseCase: PatchFanMeUserUseCase,
    val postFanMeAvatarUseCase: PostFanMeAvatarUseCase,
    deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
    private val logoutUseCase: LogoutUseCase,
    val loginManager: LoginManager,
    singleSignOutUserDranoLinUseCase: SingleSignOutUserDranoLinUseCase,
    deleteAccountDranoLinUseCase: DeleteAccountDranoLinUseCase,
    private val getStaticInterestsUseCase: GetStaticInterestsUseCase,
) : ViewModel() {

    /**
     * Both flags are only ever set to true in this class; nothing here sets them back to false.
     */
    val credentialsError = mutableStateOf(false)
    val deleteAccountError = mutableStateOf(false)

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow

    private val _patchLoadingFlow = MutableStateFlow(false)
    val patchLoadingFlow = _patchLoadingFlow

    /**
     * The digital pass option's flag: true for a signed-in fan (the session's fan carries no consents).
     */
    val isEnabled = mutableStateOf(session.user != null)

    // true when static interests are available
    val hasInterests = mutableStateOf(false)

    // Read synchronously; blocks the calling thread
    private val user = runBlocking {
        session.user
    }

    val countriesState: MutableState<UiCountriesState> = mutableStateOf(
        UiCountriesState()
    )

    val patchFanMeUserState: MutableState<UiPatchFanMeUserState> = mutableStateOf(
        UiPatchFanMeUserState()
    )

    val postFanMeAvatarState: MutableState<UiPostFanMeAvatarState> = mutableStateOf(
        UiPostFanMeAvatarState()
    )

    val clearCredentialsState: MutableState<UiClearCredentialsState> = mutableStateOf(
        UiClearCredentialsState()
    )

    val userState: MutableState<UiUserState> = mutableStateOf(
        UiUserState()
    )

    val loadingState: MutableState<UiLoadingState> = mutableStateOf(
        UiLoadingState()
    )

    /**
     * Runs once per view model. It marks countries as loading, awaits the use case with the
     * session language code, then replaces the whole state, so loading and result change together.
     * A failure reaches the UI as a Left with loading false.
     */
    init {
        viewModelScope.launch {
            countriesState.value = UiCountriesState(loading = true)
            val countriesResult = getCountriesUseCase(language.code)
            countriesState.value = UiCountriesState(loading = false, countries = countriesResult)
        }
    }

    /**
     * Push is disabled inside the callback passed to the Marketing Cloud SDK. The logout use
     * case's Either is then published, so clearCredentialsState shows whether logout succeeded or
     * failed.
     */
    private suspend fun logout() {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { push ->
                push.pushMessageManager.disablePush()
                Logger.log("LOGOUT: UnregisterContact: $this")
            }
        }
        clearCredentialsState.value = UiClearCredentialsState(logoutUseCase.logout())
    }

    /**
     * Checks the session through the current login flow before logging out. A Right, or a Left
     * whose value is an ErrorResult, leads to logout. Any other Left sets credentialsError and
     * clears the loading state instead.
     */
    fun clearCredentials() {
        viewModelScope.launch {
            val token = loginManager.currentFlow().ensureSession()
            when (token) {
                is Either.Left -> {
                    val errorResult = token.value
                    if (errorResult is ErrorResult) {
                        logout()
                    } else {
                        credentialsError.value = true
                        loadingState.value = UiLoadingState(loading = false)
                    }
                }

                is Either.Right -> {
                    Logger.log("CLEAR CREDENTIALS: RIGHT")
                    logout()
                }
            }
        }
    }

    /**
     * Needs both the session access token and the user id. If either is null or empty, it flags
     * credentialsError and returns before loading is shown or any request starts.
     */
    private fun deleteAccount() {
        val dspPassword = session.sessionData?.accessToken
        val dspEmail = session.userId
        if (dspPassword.isNullOrEmpty() || dspEmail.isNullOrEmpty()) {
            credentialsError.value = true
            return
        }

        loadingState.value = UiLoadingState(loading = true)

        viewModelScope.launch {
            val resultUserName = loginManager.currentFlow().resetPassword(dspEmail, dspPassword)
            when (resultUserName) {
                is Either.Left -> {
                    // A failure message that contains the forbidden-delete code is reported as a
                    // credentials problem; every other failure sets deleteAccountError.
                    val message = resultUserName.value.message.lowercase()
                    if (message.contains(ErrorCode.USER_FORBIDDEN_DELETE_ACCOUNT.code)) {
                        credentialsError.value = true
                    } else {
                        deleteAccountError.value = true
                    }
                }

                is Either.Right -> {
                    clearCredentials()
                }
            }
            // clearCredentials launches its own coroutine, so loading is switched off here without
            // waiting for the logout it starts.
            loadingState.value = UiLoadingState(loading = false)
        }
    }

    /**
     * Resets patchLoadingFlow, then branches on the runtime type of the current login flow. DSP
     * and Alliance logins go through deleteAccount, while Druid logins navigate to the welcome
     * screen.
     */
    fun handleAccountAction(navController: NavController) {
        _patchLoadingFlow.value = false
        when (loginManager.currentFlow()) {
            is LoginDsp -> deleteAccount()
            is LoginDruid -> {
                loginManager.currentFlow().navigateToWelcome(navController, true)
            }
            is LoginAlliance -> deleteAccount()
        }
    }

    /**
     * Sets hasInterests from the static interests use case. Any Left gives false, and a Right
     * gives true only when the returned collection is non-empty, so zero interests also give
     * false.
     */
    fun getInterestsStatic(context: Context) {
        viewModelScope.launch {
            when (val getInterestsStaticResult = getStaticInterestsUseCase.getInterests(context)) {
                is Either.Left -> {
                    val error = getInterestsStaticResult.value
                    hasInterests.value = false
                }

                is Either.Right -> {
                    getInterestsStaticResult.value.isNotEmpty().let {
                        hasInterests.value = it
                    }
                }
            }
        }
    }

    /**
     * Each state class defaults to Either.Right(null), meaning success with no value yet, so an
     * untouched state reads as a success rather than a failure.
     */
    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Either.Right(null),
    )

    data class UiUserState(
        val loading: Boolean = false,
        val user: Either<ErrorResult, ContactInfo?> = Either.Right(null),
    )

    data class UiPatchFanMeUserState(
        val loading: Boolean = false,
        val patchMeFan: Either<ErrorResult, Unit?> = Either.Right(null),
    )

    data class UiCountriesState(
        val loading: Boolean = false,
        val countries: Either<ErrorResult, CountriesInfo?> = Either.Right(null),
    )

    data class UiPostFanMeAvatarState(
        val postFanMeAvatar: Either<ErrorResult, Unit?> = Either.Right(null),
    )

    data class UiLoadingState(
        val loading: Boolean = false,
    )
}
