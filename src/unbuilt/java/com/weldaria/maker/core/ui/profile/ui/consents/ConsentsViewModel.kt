/*
 * Holds the consent screen's state. On creation it loads the consent list, using the guest or the
 * regular consent use case depending on the session token, and publishes it through consentsState
 * and isLoading. Separate calls fetch guest or FanMe consent changes into their own Compose state
 * holders, gated by the same token check, and applyConsents folds such changes into the loaded
 * list. The stored guest id is read once at construction and reused, and clearCredentials records
 * the logout result for getClearCredentialsState.
 */
package com.weldaria.maker.core.ui.profile.ui.consents

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import c9.DruidUser
import e.Resource
import gg.ErrorType
import i9.GetLocalAuthRepository
import i9.GetLocalGuestUseCase
import g9.DeleteFanMeUserUseCase
import g9.LogoutUseCase
import g9.UpdateGuestUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rg.DataStorePreferences
import sb.Consent
import sb.ConsentChanges
import v8.Language
import app.session.Session
import xb.GetConsentsUseCase
import xb.GetFanMeConsentsUseCase
import xb.GetGuestConsentsUseCase
import xb.GetProspectConsentsUseCase
import xb.PutFanMeConsentsUseCase
import xb.PutProspectUseCase

class ConsentsViewModel(
    private val language: Language,
    private val session: Session,
    private val dataStorePreferences: DataStorePreferences,
    private val getConsentsUseCase: GetConsentsUseCase,
    private val getGuestConsentsUseCase: GetGuestConsentsUseCase,
    private val getFanMeConsentsUseCase: GetFanMeConsentsUseCase,
    private val putFanMeConsentsUseCase: PutFanMeConsentsUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getLocalAuthRepository: GetLocalAuthRepository,
    updateGuestUseCase: UpdateGuestUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val deleteFanMeUserUseCase: DeleteFanMeUserUseCase,
    private val getProspectConsentsUseCase: GetProspectConsentsUseCase,
    private val putProspectUseCase: PutProspectUseCase,
) :
    ViewModel() {

    /**
     * Each of these state classes starts as not loading with a ResourceLoading(null) resource, so
     * readers see a loading value until a result is assigned.
     */
    data class UiState(
        val loading: Boolean = false,
        val consents: Resource<ErrorType, List<Consent>> = Resource.ResourceLoading(null)
    )

    data class UiFanMeConsentsState(
        val loading: Boolean = false,
        val fanMeConsents: Resource<ErrorType, ConsentChanges> = Resource.ResourceLoading(null)
    )

    data class UiPutFanMeConsentsState(
        val loading: Boolean = false,
        val putFanMeConsents: Resource<ErrorType, GeneralMessageResponseDto> = Resource.ResourceLoading(null)
    )


    data class UiGuestConsentsState(
        val loading: Boolean = false,
        val guestConsents: Resource<ErrorType, ConsentChanges> = Resource.ResourceLoading(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials: Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
    )

    data class UiFanMeState(
        val loading: Boolean = false,
        val fanUser: Resource<ErrorType, DruidUser> = Resource.ResourceLoading(null)
    )

    /**
     * Each holder is replaced with a new state object on every update rather than mutated, so
     * Compose readers recompose on each assignment.
     */
    val consentsState = mutableStateOf(UiState())
    val fanMeConsentsState = mutableStateOf(UiFanMeConsentsState())
    val guestConsentsState = mutableStateOf(UiGuestConsentsState())
    val putFanMeConsentsState = mutableStateOf(UiPutFanMeConsentsState())

    private val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    private val fanMeState = mutableStateOf(UiFanMeState())

    /**
     * Only this class writes the flag; callers get the read-only isLoading view.
     */
    private val isLoadingFlow = MutableStateFlow(false)
    val isLoading = isLoadingFlow.asStateFlow()
    private var consents = emptyList<Consent>()
    /**
     * Read once, blocking the constructing thread until the preference store returns;
     * getFanMeConsents reuses this value, so a guest id saved later is not seen there.
     */
    private val guestId = runBlocking { dataStorePreferences.readGuestId() }

    init {
        viewModelScope.launch {
            isLoadingFlow.value = true
            // hasGuestSession has three outcomes: only false (a token that is present but empty)
            // picks the guest consents, while true and null (no credentials or no token) both use
            // getConsentsUseCase.
            val hasGuestSession = hasGuestSession()
            consents = if (hasGuestSession == false) {
                getGuestConsentsUseCase.executeOrEmpty()
            } else {
                getConsentsUseCase.executeOrEmpty()
            }.toMutableList()

            // Update the UI state
            consentsState.value = UiState(consents = Resource.ResourceSuccess(consents))
            isLoadingFlow.value = false
        }
    }

    fun getGuestConsents() {

        // Runs for null or false, the opposite of the check in getFanMeConsents, so for a given
        // session at most one of the two fetches runs.
        if (hasGuestSession() == null || hasGuestSession() == false) {
            // The id is checked before launching so no loading state is shown when no guest is
            // stored; inside the coroutine it is read again with an empty-string fallback.
            val guest = runBlocking { dataStorePreferences.readGuestId() }
            if (!guest.isNullOrEmpty()) {
                viewModelScope.launch {
                    guestConsentsState.value = UiGuestConsentsState(loading = true)
                    val guestId = runBlocking { dataStorePreferences.readGuestId() } ?: ""
                    val getGuestConsent = getGuestConsentsUseCase.execute(guestId)
                    guestConsentsState.value =
                        UiGuestConsentsState(loading = false, guestConsents = getGuestConsent)
                }
            }
        }
    }

    fun getFanMeConsents() {
        // Only a non-empty session token passes; the guestId read at construction goes to the use
        // case, or an empty string when none was saved.
        if (hasGuestSession() == true) {
            viewModelScope.launch {
                fanMeConsentsState.value = UiFanMeConsentsState(loading = true)
                val getFanMeConsent = getFanMeConsentsUseCase.execute(guestId ?: "")
                fanMeConsentsState.value =
                    UiFanMeConsentsState(loading = false, fanMeConsents = getFanMeConsent)
            }
        }
    }

    fun clearCredentials() {
        viewModelScope.launch {
            val logoutResult = logoutUseCase.execute()
            // The logout result, success or error, replaces the state that
            // getClearCredentialsState returns; until then that method yields
            // ResourceLoading(null).
            clearCredentialsState.value = UiClearCredentialsState(logoutResult)
        }
    }

    fun getClearCredentialsState() = clearCredentialsState.value

    /**
     * Returns the same list it edits, so the result and the loaded consents are one object. Null
     * changes, or null authorized or revoked lists, leave those consents as they are. Revoked
     * entries are applied after authorized ones, so an id in both ends up false: consent 4 listed
     * as authorized and revoked gives accepted = false. Before init finishes the list is empty,
     * and so is the result.
     */
    fun applyConsents(changes: ConsentChanges?): List<Consent> {
        // Changes are applied in place to the current consents
        val updatedConsents = consents
        updatedConsents.forEach { consent ->
            changes?.authorized?.forEach { authConsent ->

                // Check if the consent ID matches the auth consent ID
                if (consent.id == authConsent.id) {
                    // Mark the authorized consent as accepted
                    consent.accepted = true
                }
            }
            changes?.revoked?.forEach { revokedConsent ->
                if (consent.id == revokedConsent.id) {
                    consent.accepted = false
                }
            }
        }

        // Return the updated list of consents with the applied changes
        return updatedConsents
    }

    fun isFanMeUser(): Boolean? {
        // Null when the session has no user.
        return session.user?.isFanMe
    }

    fun hasGuestSession(): Boolean? {
        // Null when there are no credentials or no token, false for an empty token, true
        // otherwise.
        return session.credentials?.token?.isNotEmpty()
    }

    fun getFanMeState() = fanMeState.value

}
