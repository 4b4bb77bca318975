package ve

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.common.utils.AccountAction
import app.consents2.LogoutUseCase
import app.repositories.ErrorResult
import app.session.Language
import app.session.Session
import com.weldaria.maker.repositories.remote.dto.dranolin.DranoLinUserDto
import dranolin.webview.LoadingState
import either.Either
import usecase.dranolin.GetUserDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase

/**
 * The DranoLin account portal in a web view (route `dranoLinWebViewScreen/{destinationUrl}`, drawn
 * by dranolin.webview.DranoLinWebViewScreen): the portal page of the route's account action, and
 * what the app does when its web-view client meets the portal's logout and profile-changed pages.
 * The portal's base URL is the settings' (session.config.baseUrl).
 */
class DranoLinAccountViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val logoutUseCase: LogoutUseCase,
    private val singleSignOutUserDranoLinUseCase: SingleSignOutUserDranoLinUseCase,
    private val getUserDranoLinUseCase: GetUserDranoLinUseCase,
    /** The app's language: the portal pages' language, re-applied when the screen is left. */
    val preferences: Language,
) : ViewModel() {

    /** result: the outcome of the sign-out the portal asked for; Right closes the screen. */
    data class UiState(val result: Either<ErrorResult, Unit>? = null)

    /** The route's account action (AccountAction.type). */
    val destinationUrl: String = savedStateHandle.get<String>("destinationUrl").orEmpty()

    val uiState = mutableStateOf(UiState())
    val loading = mutableStateOf(LoadingState(false))
    /** Set when the portal needs the session but the app has no contact or token. */
    val emptyFieldError = mutableStateOf(false)
    /** Set once the portal reported a saved profile. */
    val profileChanged = mutableStateOf(false)
    /** Logouts seen since the last other page. */
    var retryCount = 0

    /** The page the web view opens; empty (the screen closes) when there is none. */
    val startUrl: String get() = buildUrl()

    fun setLoading(state: LoadingState) {
        loading.value = state
    }

    /** Clears the screen's result, spinner and error before a page opens or the screen closes. */
    fun resetSession() {
        uiState.value = UiState()
        loading.value = LoadingState(false)
        emptyFieldError.value = false
    }

    /**
     * The portal page of the account action, for the club and in the app's language; empty when no
     * portal is set or the action is unknown.
     */
    fun buildUrl(): String {
        val baseUrl = session.config.baseUrl
        val page = when (destinationUrl) {
            AccountAction.SIGN_IN.type -> "Auth/Login"
            AccountAction.REGISTER.type -> "Auth/Register"
            AccountAction.RESEND_EMAIL.type -> "Auth/ResendEmail"
            AccountAction.FORGOT_PASSWORD.type -> "Auth/ForgotPassword"
            AccountAction.PROFILE.type -> "Dashboard/Profile"
            else -> return ""
        }
        if (baseUrl.isEmpty()) return ""
        return "$baseUrl/$page?clubId=${session.config.clubIdDranoLin}&lang=${preferences.code}"
    }

    /**
     * The portal signed the user out (its logout page, then its login page): the app signs the
     * user out of DranoLin and of the app, forgets the session's user and tokens, and gives the
     * result (Right closes the screen).
     */
    suspend fun setState(contactId: String, sessionId: String, onDone: (Either<ErrorResult, Unit>) -> Unit) {
        val result = when (val signOut = singleSignOutUserDranoLinUseCase(sessionID = sessionId, userId = contactId)) {
            is Either.Right -> logoutUseCase.logout()
            else -> signOut
        }
        if (result is Either.Right) {
            session.user = null
            session.sessionData = null
        }
        loading.value = LoadingState(false)
        uiState.value = UiState(result)
        onDone(result)
    }

    /**
     * The portal saved the user's profile (its dashboard with status=profileChanged): the app reads
     * the account again into the stored fan and the session's user, and marks the profile changed.
     * The contact is the session's own user.
     */
    suspend fun sendMobilePayload(contactId: String, sessionId: String, onDone: (Either<ErrorResult, DranoLinUserDto>) -> Unit) {
        val result = getUserDranoLinUseCase(bearerToken = sessionId, accessToken = sessionId)
        if (result is Either.Right) {
            val account = result.value
            session.user = session.user?.let {
                it.copy(
                    name = account.name ?: it.name,
                    surname = account.surname ?: it.surname,
                    email = account.email ?: it.email,
                    country = account.country ?: it.country,
                    avatar = account.avatar ?: it.avatar,
                )
            }
            profileChanged.value = true
        }
        onDone(result)
    }
}
