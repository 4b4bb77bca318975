/*
 * Loads a consent catalogue and the current user's own consent choices, and exposes each result to
 * the UI as Compose state. On creation it fetches the catalogue; if that list is non-empty, it
 * loads the choices either by session access token or by the locally stored guest uuid.
 * hasGuestSession decides which path runs: true selects the token path, and false or null selects
 * the guest path. The stored catalogue is later updated in place by applyConsentChanges, and
 * clearCredentials reports the logout result.
 */
package consents

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consents2.LogoutUseCase
import app.consents2.SaveLimitAddTrackUseCase
import app.auth.dsp.DeleteFanMeDspUserUseCase
import app.auth.dsp.GetConsentsDspUseCase
import app.auth.dsp.GetFanMeConsentsDspUseCase
import app.auth.dsp.GetGuestConsentsDspUseCase
import app.auth.dsp.PutFanMeConsentsDspUseCase
import app.auth.dsp.PutGuestUserUseDspCase
import either.Either
import app.repositories.ErrorResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.guest.GetLocalAuthRepository
import app.guest.GetLocalGuestUseCase
import app.onboarding.model.ConsentItem
import app.onboarding.model.ConsentUpdate
import app.session.Language
import app.session.Session

class ConsentsDspViewModel(
    private val language: Language,
    internal val session: Session,
    private val getConsentsDspUseCase: GetConsentsDspUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getLocalAuthRepository: GetLocalAuthRepository,
    updateGuestUseCase: SaveLimitAddTrackUseCase,
    private val logoutUseCase: LogoutUseCase,
    internal val putGuestUserUseCase: PutGuestUserUseDspCase,
    private val getGuestConsentsDspUseCase: GetGuestConsentsDspUseCase,
    private val getFanMeConsentsDspUseCase: GetFanMeConsentsDspUseCase,
    internal val putFanMeConsentsUseCase: PutFanMeConsentsDspUseCase,
    deleteFanMeDspUserUseCase: DeleteFanMeDspUserUseCase
) : ViewModel() {

    /**
     * In each of these states, Either.Right(null) means nothing has been loaded yet, and Left
     * carries the error.
     */
    data class UiState(
        val loading: Boolean = false,
        val consents: Either<ErrorResult, List<ConsentItem>?> = Either.Right(null)
    )

    data class UiFanMeConsentsState(
        val loading: Boolean = false,
        val fanMeConsents: Either<ErrorResult, ConsentUpdate?> = Either.Right(null)
    )

    data class UiGuestConsentsState(
        val loading: Boolean = false,
        val guestConsents: Either<ErrorResult, ConsentUpdate?> = Either.Right(null)
    )

    data class UiPutFanMeConsentsState(
        val loading: Boolean = false,
        val putFanMeConsents: Either<ErrorResult, Unit?> = Either.Right(null)
    )
    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Either.Right(null)
    )

    data class UiFanMeState(
        val loading: Boolean = false,
        val fanUser: Either<ErrorResult, Unit?> = Either.Right(null)
    )
    data class UiStatePutConsents(
        val loading: Boolean = false,
        val result: Either<ErrorResult, Unit?> = Either.Right(null)
    )

    /**
     * Computed once at construction, blocking the calling thread until the local guest lookup
     * returns; null when no guest is stored.
     */
    val guestUuid: String? = runBlocking { getLocalGuestUseCase()?.uuid }

    /**
     * init only ever sets the loading flag here, so its consents stay Right(null); the catalogue
     * itself is kept in the private consents list.
     */
    val fanMeState = mutableStateOf(UiState())
    val fanMeConsentsState = mutableStateOf(UiFanMeConsentsState())
    val guestConsentsState = mutableStateOf(UiGuestConsentsState())
    val putFanMeConsentsState = mutableStateOf(UiPutFanMeConsentsState())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    val fanUserState = mutableStateOf(UiFanMeState())
    val putConsentsState = mutableStateOf(UiStatePutConsents())

    /**
     * Set to true only when the initial catalogue load returns a non-empty list.
     */
    val loggedIn = mutableStateOf(false)
    val loggedInFlow = MutableStateFlow(false).asStateFlow()

    /**
     * Items are mutated in place by applyConsentChanges and returned by reference.
     */
    private var consents = listOf<ConsentItem>()

    init {
        viewModelScope.launch {
            fanMeState.value = UiState(loading = true)
            // The Boolean? from hasGuestSession is passed through unchanged, so null (no session
            // data) reaches the use case as-is.
            val result = getConsentsDspUseCase(language.code, hasGuestSession())
            // A Left or an empty list leaves consents empty, leaves loggedIn false and skips
            // loading the user's choices.
            if (result is Either.Right && result.value.isNotEmpty()) {
                loggedIn.value = true
                consents = result.value
                // null falls to the else branch, as false does, so a missing session takes the
                // guest path.
                if (hasGuestSession() == true) {
                    getFanMeConsents()
                } else {
                    getGuestConsents()
                }
            }
            // Runs on every outcome, so loading never stays stuck at true after init.
            fanMeState.value = UiState(loading = false)
        }
    }

    fun clearCredentials() {
        viewModelScope.launch {
            val result = logoutUseCase.logout()
            // Stored whether the logout succeeded or failed; the UI tells them apart by Left or
            // Right.
            clearCredentialsState.value = UiClearCredentialsState(clearCredentials = result)
        }
    }

    fun getFanMeConsents() {
        // When the token is empty or there is no session data, nothing is launched and
        // fanMeConsentsState keeps its previous value.
        if (hasGuestSession() == true) {
            viewModelScope.launch {
                fanMeConsentsState.value = UiFanMeConsentsState(loading = true)
                // The fan's consents are read with the session's access token.
                val result = getFanMeConsentsDspUseCase(session.sessionData?.accessToken.orEmpty())
                fanMeConsentsState.value =
                    UiFanMeConsentsState(loading = false, fanMeConsents = result)
            }
        }
    }

    fun getGuestConsents() {
        // Covers both an empty access token and no session data at all.
        if (hasGuestSession() == false || hasGuestSession() == null) {
            val localGuestUuid = runBlocking { getLocalGuestUseCase()?.uuid }
            // A null or empty uuid skips the request, so guestConsentsState stays unchanged.
            if (!localGuestUuid.isNullOrEmpty()) {
                viewModelScope.launch {
                    guestConsentsState.value = UiGuestConsentsState(loading = true)
                    // The uuid is looked up a second time here; the "" fallback is used only if
                    // that second read returns null.
                    val result = getGuestConsentsDspUseCase.getGuestConsents(userId = runBlocking { getLocalGuestUseCase()?.uuid } ?: "")
                    guestConsentsState.value =
                        UiGuestConsentsState(loading = false, guestConsents = result)
                }
            }
        }
    }

    // Null when there is no session data, otherwise whether its access token is non-empty.
    fun hasGuestSession(): Boolean? {
        // Returns null before the token is read when there is no session data.
        val sessionData = session.sessionData?: return null
        val fanMeId = sessionData.accessToken
        if (fanMeId.isNotEmpty()) {
            return true
        }

        return false
    }

    // Marks the stored consents as granted or denied according to the given update.
    fun applyConsentChanges(changes: ConsentUpdate?): List<ConsentItem> {
        // For each stored item, matches in consents are applied first and matches in noConsents
        // second, so an id listed in both ends as false. Example: item 5 appearing in both lists
        // becomes selected = false. Items that are not mentioned, or any null changes, leave the
        // current values as they are.
        consents.forEach { c ->
            changes?.consents?.forEach { gc ->
                if (c.id == gc.id) {
                    c.selected = true
                }
            }
            changes?.noConsents?.forEach { gc ->
                if (c.id == gc.id) {
                    c.selected = false
                }
            }
        }

        return consents
    }

}
