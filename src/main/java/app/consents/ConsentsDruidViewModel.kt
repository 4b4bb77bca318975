/*
 * Loads the consent catalogue for the session language when the view model is created, then
 * fetches which consents the current user already holds. The guest path uses the stored guest uuid
 * when the session has no non-empty access token, and the prospect path uses the prospect id when
 * it does. Each request writes its own Compose state holder as a loading flag plus an Either,
 * where Right(null) is the untouched initial value. The loaded list is kept in consents, and
 * markSelectedConsents changes the items' selected flags from a ConsentUpdate, so it has nothing
 * to change until init has filled that list.
 */
package app.consents

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.druid.DeleteFanMeUserDruidUseCase
import app.authentication.druid.GetConsentsDruidUseCase
import app.authentication.druid.GetGuestConsentsDruidUseCase
import app.authentication.druid.GetProspectConsentsUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.druid.PutProspectUseCase
import app.authentication.login.LoginManager
import app.onboarding.model.ConsentItem
import app.onboarding.model.ConsentUpdate
import app.consents2.LogoutUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.session.Language
import app.session.Session
import app.guest.GetLocalAuthRepository
import app.guest.GetLocalGuestUseCase
import app.repositories.ErrorResult
import app.onboarding.model.SessionData
import either.Either
import either.Either.Left
import either.Either.Right
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ConsentsDruidViewModel(
    val language: Language,
    internal val session: Session,
    private val getConsentsDruidUseCase: GetConsentsDruidUseCase,
    internal val getLocalGuestUseCase: GetLocalGuestUseCase,
    internal val getLocalAuthRepository: GetLocalAuthRepository,
    updateGuestUseCase: SaveLimitAddTrackUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getProspectConsentsUseCase: GetProspectConsentsUseCase,
    private val getGuestConsentsDruidUseCase: GetGuestConsentsDruidUseCase,
    internal val putProspectUseCase: PutProspectUseCase,
    internal val putGuestUserUseCase: PutGuestUserUseDruidCase,
    deleteFanMeDruidUseCase: DeleteFanMeUserDruidUseCase,
    loginManager: LoginManager
) : ViewModel() {


    /**
     * Holds the catalogue request: set to loading when init starts, then replaced with the raw
     * response after the follow-up selection load has been started.
     */
    val uiState = mutableStateOf(UiState())
    val fanMeConsentsState = mutableStateOf(UiFanMeConsentsState())
    val guestConsentsState = mutableStateOf(UiGuestConsentsState())
    val putFanMeConsentsState = mutableStateOf(UiPutFanMeConsentsState())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    val fanUserState = mutableStateOf(UiFanMeState())
    /**
     * Becomes true only after a Right with a non-empty list; an empty list or a Left leaves it
     * false, and then no selection is fetched.
     */
    val consentsLoaded = mutableStateOf(false)
    val loggedIn: StateFlow<Boolean> =
        MutableStateFlow(false).asStateFlow()
    /**
     * Read once, when the view model is built, blocking that thread until the repository answers.
     * The prospect's consents are put with it as the bearer token, or an empty string when null.
     */
    val guestToken: String? = runBlocking { getLocalAuthRepository.getGuestToken() }


    /**
     * Filled only by init, and only from a non-empty Right response; markSelectedConsents changes
     * the selected flags on these same item objects.
     */
    var consents = listOf<ConsentItem>()
        private set
    val putConsentsState = mutableStateOf(UiStatePutConsents())

    /**
     * Runs logout in the view model scope and stores its Either unchanged; no other state holder
     * is reset here.
     */
    fun clearCredentials() {
        viewModelScope.launch {
            val response = logoutUseCase.logout()
            clearCredentialsState.value = clearCredentialsState.value.copy(
                clearCredentials = response
            )

        }
    }

    fun getGuestConsents() {
        val isFanMe: Boolean? = isGuestLoggedIn()
        if (isFanMe == null || !isFanMe) {
            // Reads the uuid with runBlocking, so the caller's thread waits; a null or empty uuid
            // skips the fetch and leaves guestConsentsState at its previous value.
            val guestToken = runBlocking { getLocalGuestUseCase.getGuestUserUuid() }.orEmpty()
            if (guestToken.isNotEmpty()) {
                viewModelScope.launch {
                    guestConsentsState.value = UiGuestConsentsState(loading = true)
                    val guestUserUuid: String? = runBlocking { getLocalGuestUseCase.getGuestUserUuid() }
                    var userUuid = guestUserUuid.orEmpty()
                    val guestConsents = getGuestConsentsDruidUseCase.fetchGuestConsents(userUuid)
                    // Copies the current state so only loading and the result change.
                    guestConsentsState.value =
                        guestConsentsState.value.copy(loading = false, guestConsents = guestConsents)
                }
            }
        }
    }

    // null when the session has no token
    fun isGuestLoggedIn(): Boolean? {
        val sessionData: SessionData? = session.sessionData
        val sessionDataToken: String? = sessionData?.accessToken
        // For example, an access token of "" gives false, "abc" gives true, and missing session
        // data or a missing token gives null.
        return if (sessionDataToken != null) {
            (sessionDataToken.length > 0)
        } else {
            null
        }
    }

    // selected entries are marked, unselected ones cleared; others keep their state
    fun markSelectedConsents(selection: ConsentUpdate?): List<ConsentItem> {
        // A null selection leaves every item untouched; the returned list is the same consents
        // list, with its items changed in place rather than copied.
        for (item in consents) {
            selection?.let {
                for (sel in selection.consents) {
                    if (item.id == sel.id) {
                        item.selected = true
                    }
                }
            }
            // This loop runs after the one above, so an id listed in both consents and noConsents
            // ends up unselected.
            selection?.let {
                for (sel in selection.noConsents) {
                    if (item.id == sel.id) {
                        item.selected = false
                    }
                }
            }
        }

        return consents
    }


    /**
     * In each of these states, Right(null) means no answer has arrived yet, Right with a value is
     * a success, and Left carries the error.
     */
    data class UiState(
        val loading: Boolean = false,
        val consents: Either<ErrorResult, List<ConsentItem>?> = Right(null)
    )

    data class UiGuestConsentsState(
        val loading: Boolean = false,
        val guestConsents: Either<ErrorResult, ConsentUpdate?> = Right(null)
    )
    data class UiFanMeConsentsState(
        val loading: Boolean = false,
        val fanMeConsents: Either<ErrorResult, ConsentUpdate?> = Right(null)
    )
    data class UiPutFanMeConsentsState(
        val loading: Boolean = false,
        val putFanMeConsents: Either<ErrorResult, Unit?> = Right(null)
    )

    /**
     * Has no loading flag; it changes only once logout has returned.
     */
    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Right(null)
    )

    data class UiFanMeState(
        val loading: Boolean = false,
        val fanUser: Either<ErrorResult, Unit?> = Right(null)
    )

    data class UiStatePutConsents(
        val loading: Boolean = false,
        val result: Either<ErrorResult, Unit?> = Right(null)
    )

    /**
     * Runs once per view model: it fetches the catalogue, stores it, and then chooses the guest or
     * prospect selection request from the session token.
     */
    init {
        viewModelScope.launch {
            uiState.value = UiState(loading = true)
            // load the consents, then the current selection of the fan or guest

            val response: Either<ErrorResult, List<ConsentItem>> = getConsentsDruidUseCase.getConsents(
                language.code,
                isGuestLoggedIn()
            )

            // The Left branch keeps the error only in uiState below; consents and consentsLoaded
            // stay unchanged.
            when (response) {
                is Right -> {
                    val localConsents: List<ConsentItem> = response.value
                    if (localConsents.isNotEmpty()) {
                        consentsLoaded.value = true
                        consents = localConsents
                        val guestLoggedIn: Boolean? = isGuestLoggedIn()
                        // A null result from isGuestLoggedIn counts as not logged in, so a session
                        // without a token takes the guest uuid path.
                        if (guestLoggedIn == null || !guestLoggedIn) {
                            getGuestConsents()
                        } else {
                            // getFanMeConsents starts its own coroutine and returns at once, so
                            // this outer launch only adds one more level of nesting.
                            viewModelScope.launch {
                                getFanMeConsents()
                            }
                        }
                    }
                }
                is Left -> {
                    val msg = response.value
                }
            }
            // Set after the selection request has been started, so that request may still be
            // loading when this state stops loading.
            uiState.value = UiState(loading = false, consents = response)
        }
    }

    /**
     * Reads the prospect's current selection; a missing user or prospect id is sent as an empty
     * string, not skipped.
     */
    private fun getFanMeConsents() {
        viewModelScope.launch {
            fanMeConsentsState.value = UiFanMeConsentsState(loading = true)

            // The prospect's consents are read by its prospect id.
            val fanMeConsents: Either<ErrorResult, ConsentUpdate> = getProspectConsentsUseCase(
                session.user?.prospectId.orEmpty())
            // Copies the current state so only loading and the result change.
            fanMeConsentsState.value = fanMeConsentsState.value.copy(
                loading = false,
                fanMeConsents = fanMeConsents
            )
        }
    }

}
