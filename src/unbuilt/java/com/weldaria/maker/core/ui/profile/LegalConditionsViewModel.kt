/*
 * Holds Compose-observable state for a legal-conditions screen: one mutableStateOf holder each for
 * the privacy policy, account, fan-me and guest consents, two save results and credential
 * clearing, all wrapping a Resource2 of ErrorType or data. Construction first blocks on
 * fetchCurrentUserId, then starts loadConsents and loadFanMeConsents as two separate coroutines in
 * viewModelScope.
 */
package com.weldaria.maker.core.ui.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bb.GetPrivacyPolicyUseCase
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import e.Resource2
import g9.LogoutUseCase
import g9.UpdateGuestUseCase
import gg.ErrorType
import i9.GetLocalGuestUseCase
import i9.LocalAuthRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rb.fetchCurrentUserId
import rb.loadConsents
import rb.loadFanMeConsents
import sb.Consents
import sb.Consent
import v8.Language
import app.session.Session
import vb.PrivacyPolicy
import xb.GetConsentsUseCase
import xb.GetFanMeConsentsUseCase
import xb.GetGuestConsentsUseCase
import xb.PutFanMeConsentsUseCase
import xb.PutGuestUserUseCase

/**
 * Parameters without val, such as logoutUseCase and putGuestUserUseCase, exist only during
 * construction and cannot be read from methods.
 */
internal class LegalConditionsViewModel(
    private val getPrivacyPolicyUseCase: GetPrivacyPolicyUseCase,
    private val language: Language,
    private val session: Session,
    private val getConsentsUseCase: GetConsentsUseCase,
    private val getGuestConsentsUseCase: GetGuestConsentsUseCase,
    private val getFanMeConsentsUseCase: GetFanMeConsentsUseCase,
    putFanMeConsentsUseCase: PutFanMeConsentsUseCase,
    private val getLocalGuestUseCase: GetLocalGuestUseCase,
    private val getLocalAuthRepository: LocalAuthRepository,
    updateGuestUseCase: UpdateGuestUseCase,
    logoutUseCase: LogoutUseCase,
    putGuestUserUseCase: PutGuestUserUseCase
) : ViewModel() {

    /**
     * Each holder starts with loading false and a ResourceLoading(null) resource; readers
     * recompose only when a holder's value is replaced, so updates assign a new copy.
     */
    val uiState = mutableStateOf(UiState())
    val consentsState = mutableStateOf(UiStateConsents())
    val fanMeConsentsState = mutableStateOf(UiFanMeConsentsState())
    val guestConsentsState = mutableStateOf(UiGuestConsentsState())
    val putFanMeConsentsState = mutableStateOf(UiPutFanMeConsentsState())
    val putGuestState = mutableStateOf(UiStatePutGuest())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    /**
     * Reading consents before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var consents: List<Consent>
    /**
     * runBlocking blocks the constructing thread until fetchCurrentUserId returns; declared before
     * init, so the id is set before either loader starts.
     */
    val currentUserId: String = runBlocking { fetchCurrentUserId() }

    /**
     * viewModelScope uses a SupervisorJob, so a failure in one launch does not cancel the other,
     * and both are cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            loadConsents()
        }
        viewModelScope.launch {
            loadFanMeConsents()
        }
    }


    // Whether the session holds a non-empty access token; null when there is none.
    fun hasPolicyText(): Boolean? {
        return session.authInfo?.accessToken?.isNotEmpty()
    }

    data class UiState(
        val loading: Boolean = false,
        val privacyPolicy: Resource2<ErrorType, PrivacyPolicy> = Resource2.ResourceLoading(null),
    )

    data class UiStateConsents(
        val loading: Boolean = false,
        val consents: Resource2<ErrorType, Consents> = Resource2.ResourceLoading(null),
    )

    data class UiFanMeConsentsState(
        val loading: Boolean = false,
        val fanMeConsents: Resource2<ErrorType, Consents> = Resource2.ResourceLoading(null),
    )

    data class UiPutFanMeConsentsState(
        val loading: Boolean = false,
        val putFanMeConsents: Resource2<ErrorType, GeneralMessageResponseDto> = Resource2.ResourceLoading(null),
    )

    data class UiGuestConsentsState(
        val loading: Boolean = false,
        val guestConsents: Resource2<ErrorType, Consents> = Resource2.ResourceLoading(null),
    )

    data class UiStatePutGuest(
        val loading: Boolean = false,
        val result: Resource2<ErrorType, Unit> = Resource2.ResourceLoading(null),
    )

    /**
     * Unlike the other holders it has no loading flag, so only the resource shows progress.
     */
    data class UiClearCredentialsState(
        val clearCredentials: Resource2<ErrorType, Unit> = Resource2.ResourceLoading(null),
    )


}
