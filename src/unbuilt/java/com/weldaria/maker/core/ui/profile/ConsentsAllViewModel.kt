/*
 * Backs a consents screen with one Compose state holder per request, each a data class pairing a
 * loading flag with a Resource of error or result. On construction it reads the stored fan ID and
 * guest ID synchronously with runBlocking. It then launches the privacy policy load and, only when
 * no guest ID is stored, the prospect consents load. Fan and guest consents are fetched on demand,
 * and hasGuestEmail, which reads the session email, decides which of the two requests runs.
 * filterConsents marks entries of the consents list against granted and revoked sets and returns
 * the unchecked ones.
 */
package com.weldaria.maker.core.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.LogoutUseCase
import auth.UpdateGuestUseCase
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import consent.Consent
import consent.Consents
import consentusecase.GetConsentsUseCase
import consentusecase.GetFanMeConsentsUseCase
import consentusecase.GetGuestConsentsUseCase
import consentusecase.GetProspectConsentsUseCase
import consentusecase.PutFanMeConsentsUseCase
import consentusecase.PutGuestUserUseCase
import consentusecase.PutProspectUseCase
import errors.ErrorType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localauth.GetLocalGuestUseCase
import localauth.LocalAuthRepository
import pages.GetPrivacyPolicyUseCase
import pages.UpdatePrivacyPolicyUseCase
import preferences.DataStorePreferences
import privacy.PrivacyPolicy
import resource.Resource
import session.Language
import app.session.Session

class ConsentsAllViewModel(
    private val language: Language,
    private val session: Session,
    private val getConsentsUseCase: GetConsentsUseCase,
    private val getGuestConsentsUseCase: GetGuestConsentsUseCase,
    private val getFanMeConsentsUseCase: GetFanMeConsentsUseCase,
    private val putFanMeConsentsUseCase: PutFanMeConsentsUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getLocalAuthRepository: LocalAuthRepository,
    private val updateGuestUseCase: UpdateGuestUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val putGuestUserUseCase: PutGuestUserUseCase,
    private val getPrivacyPolicyUseCase: GetPrivacyPolicyUseCase,
    private val updatePrivacyPolicyUseCase: UpdatePrivacyPolicyUseCase,
    private val dataStorePreferences: DataStorePreferences,
    private val getProspectConsentsUseCase: GetProspectConsentsUseCase,
    private val putProspectUseCase: PutProspectUseCase,

    ) : ViewModel() {

    /**
     * Set by loadProspect, first to a loading value and then to the prospect consents result.
     */
    val consentsState: MutableState<UiStateConsents> = mutableStateOf(UiStateConsents())
    val fanMeConsentsState: MutableState<UiFanMeConsentsState> = mutableStateOf(UiFanMeConsentsState())
    val guestConsentsState: MutableState<UiGuestConsentsState> = mutableStateOf(UiGuestConsentsState())
    val putFanMeConsentsState: MutableState<UiPutFanMeConsentsState> =
        mutableStateOf(UiPutFanMeConsentsState())
    val putGuestState: MutableState<UiStatePutGuest> = mutableStateOf(UiStatePutGuest())
    val clearCredentialsState: MutableState<UiClearCredentialsState> =
        mutableStateOf(UiClearCredentialsState())
    /**
     * Consents that filterConsents mutates in place; the setter is private and the list starts
     * empty.
     */
    var consents: List<Consent> = emptyList()
        private set
    val privacyPolicyState: MutableState<UiState> =
        mutableStateOf(UiState())

    /**
     * Read once, blocking the constructing thread until the local auth repository returns. It is
     * declared before init, and property initializers and init blocks run in source order, so it
     * is assigned before init runs.
     */
    private val fanMeId = runBlocking { getFanMeId() }
    init {
        // A null guest, a null id or an empty id all count as no guest and start the prospect
        // load.
        val guestId = runBlocking { getGuestId() }
        if (guestId.isNullOrEmpty()) {
            viewModelScope.launch { loadProspect() }
        }
        // The privacy policy loads in every case, whatever the guest check found.
        viewModelScope.launch { loadPrivacyPolicy() }
    }

    private suspend fun getFanMeId(): String? = getLocalAuthRepository.getFanMeId()

    /**
     * Null when no local guest is stored or it has no id.
     */
    private suspend fun getGuestId(): String? = getLocalGuestUseCase.invoke()?.id

    private suspend fun getGuestEmail(): String? = getLocalGuestUseCase.invoke()?.email

    /**
     * Replaces the whole state twice, so observers see a loading value and then the returned
     * Resource, stored as is whether it is an error or a success.
     */
    private suspend fun loadProspect() {
        consentsState.value = UiStateConsents(loading = true)
        val prospectConsents = getProspectConsentsUseCase.invoke()
        consentsState.value = UiStateConsents(loading = false, consents = prospectConsents)
    }

    private suspend fun loadPrivacyPolicy() {
        privacyPolicyState.value = UiState(loading = true)
        // Fetched for the language given at construction.
        val privacyPolicy = getPrivacyPolicyUseCase.invoke(language)
        privacyPolicyState.value = UiState(loading = false, privacyPolicy = privacyPolicy)
    }

    /**
     * Runs only when the session email is non-empty; a null or empty email leaves
     * fanMeConsentsState unchanged.
     */
    fun getFanMeConsents() {
        if (hasGuestEmail() == true) {
            viewModelScope.launch {
                fanMeConsentsState.value = UiFanMeConsentsState(loading = true)
                // A missing fan ID is sent as an empty string, so the request is still made.
                val fanMeConsents =
                    getFanMeConsentsUseCase.invoke(
                        fanMeId = fanMeId ?: ""
                    )
                fanMeConsentsState.value =
                    UiFanMeConsentsState(loading = false, fanMeConsents = fanMeConsents)
            }
        }
    }

    fun getGuestConsents() {
        // Runs when the session has no email or an empty one, the opposite of the check in
        // getFanMeConsents, so for a given session at most one of the two fetches proceeds.
        if (hasGuestEmail() == null || hasGuestEmail() == false) {
            // Blocking read; with no stored guest email the guest state is left untouched.
            val guestEmail = runBlocking { getGuestEmail() }
            if (!guestEmail.isNullOrEmpty()) {
                viewModelScope.launch {
                    guestConsentsState.value = UiGuestConsentsState(loading = true)
                    // The email is read again inside the coroutine, blocking it, and an empty
                    // string is sent if that second read returns null.
                    val guestConsents =
                        getGuestConsentsUseCase.invoke(
                            guestEmail = runBlocking { getGuestEmail() } ?: ""
                        )
                    guestConsentsState.value =
                        UiGuestConsentsState(loading = false, guestConsents = guestConsents)
                }
            }
        }
    }

    /**
     * Reads the session auth email rather than the local guest record: null when there is no auth
     * info or email, otherwise whether the email is non-empty.
     */
    fun hasGuestEmail(): Boolean? {
        val email = session.authInfo?.email ?: return null
        return email.isNotEmpty()
    }

    /**
     * Revoked matches are applied after granted ones, so an id in both ends up unchecked, and ids
     * in neither keep their earlier flag. Example: A, B and C unchecked, granted {A}, revoked {B}
     * leaves A checked and returns [B, C]. A null consentsGot changes nothing and returns the
     * entries already unchecked. The flags are written on the stored Consent objects, so they
     * carry over between calls.
     */
    fun filterConsents(consentsGot: Consents?): List<Consent> {
        // Check whether each consent is among the granted or revoked ones of consentsGot
        // If granted, we can mark the current consent as checked
        consents.forEach { consent ->
            consentsGot?.granted?.forEach { c ->
                if (consent.id == c.id) {
                    consent.checked = true
                }
            }
            consentsGot?.revoked?.forEach { c ->
                if (consent.id == c.id) {
                    consent.checked = false
                }
            }
        }

        // Only return those that are not checked
        return this.consents.filter { !it.checked }
    }

    data class UiFanMeConsentsState(
        val loading: Boolean = false,
        val fanMeConsents: Resource<ErrorType, Consents> = Resource.Loading(null)
    )

    data class UiGuestConsentsState(
        val loading: Boolean = false,
        val guestConsents: Resource<ErrorType, Consents> = Resource.Loading(null)
    )

    /**
     * Unlike the other states, it has no loading flag.
     */
    data class UiClearCredentialsState(
        val clearCredentials: Resource<ErrorType, Unit> = Resource.Loading(null)
    )

    data class UiPutFanMeConsentsState(
        val loading: Boolean = false,
        val putFanMeConsents: Resource<ErrorType, GeneralMessageResponseDto> = Resource.Loading(null)
    )

    data class UiState(
        val loading: Boolean = false,
        val privacyPolicy: Resource<ErrorType, PrivacyPolicy> = Resource.Loading(null)
    )

    /**
     * The Consents result carries the granted and revoked lists that filterConsents reads.
     */
    data class UiStateConsents(
        val loading: Boolean = false,
        val consents: Resource<ErrorType, Consents> = Resource.Loading(null)
    )

    data class UiStatePutGuest(
        val loading: Boolean = false,
        val result: Resource<ErrorType, Unit> = Resource.Loading(null)
    )
}
