/*
 * Backs the profile screen. Construction reads the signed-in flag and the user, and starts loading
 * countries into countriesState. clearCredentials deletes the refresh token, registers an
 * SDK-ready identity listener, runs logout and then publishes the logout result. Each result is
 * wrapped in a Resource held by Compose mutable state.
 */
package com.weldaria.maker.core.ui.profile.ui.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c9.DruidUser
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import e.Resource
import g9.DeleteDruidRefreshTokenUseCase
import g9.LogoutUseCase
import gg.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import v8.Language
import app.session.Session
import wb.Countries
import xb.GetCountriesUseCase
import xb.GetTokenProspectUserUseCase
import xb.GetTokenUserUseCase

class ProfileViewModel(
  language: Language,
  val session: Session,
  private val getCountriesUseCase: GetCountriesUseCase,
  private val patchFanMeUserUseCase: GetTokenProspectUserUseCase,
  private val postFanMeAvatarUseCase: GetTokenUserUseCase,
  private val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
  private val logoutUseCase: LogoutUseCase
) : ViewModel() {

  data class UiCountriesState(
    val loading: Boolean = false,
    val countries: Resource<ErrorType, Countries> = Resource.ResourceLoading(null)
  )

  val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
  /**
   * Read-only view of loadingFlow for observers, while writes go through loadingFlow.
   */
  val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

  /**
   * False when account is null or not signed in, and set only once at construction.
   */
  val sessionFlag = mutableStateOf(session.account?.isSignedIn == true)

  // Loaded synchronously once, when the view model is created.
  val userFlow: DruidUser? = runBlocking { session.user() }

  val countriesState = mutableStateOf(UiCountriesState())

  data class UiPatchFanMeUserState(
    val loading: Boolean = false,
    val patchMeFan: Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
  )

  val patchFanMeUserState = mutableStateOf(UiPatchFanMeUserState())

  data class UiPostFanMeAvatarState(
    val postFanMeAvatar: Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
  )
  val postFanMeAvatarState = mutableStateOf(UiPostFanMeAvatarState())

  data class UiClearCredentialsState(
    val clearCredentials: Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
  )

  val clearCredentialsState = mutableStateOf(UiClearCredentialsState())

  init {
    viewModelScope.launch {
      // Shows the loading flag before the use case suspends, so observers see loading first.
      countriesState.value = UiCountriesState(loading = true)
      // Builds a fresh state, so loading falls back to its false default once the result arrives.
      countriesState.value = UiCountriesState(countries = getCountriesUseCase())
    }
  }

  fun clearCredentials() {
    viewModelScope.launch {
      deleteDruidRefreshTokenUseCase()
      // The listener gets this view model so it can read the session's guest uuid when the SDK
      // reports ready.
      SFMCSdk.requestSdk(SdkReadyIdentityListener(this@ProfileViewModel))

      val requestClearCredentials = logoutUseCase()
      // Until this runs, observers see the default ResourceLoading(null).
      clearCredentialsState.value = UiClearCredentialsState(requestClearCredentials)
    }
  }
}
