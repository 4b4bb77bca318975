/*
 * Holds the state behind a "more" screen as Compose observable values. On creation it starts three
 * independent coroutines in viewModelScope: one runs the local fan use case, and two collect the
 * social network and language flows. Each emitted Resource replaces the whole matching state
 * object, and its loading flag is derived from whether that emission is ResourceLoading, so the UI
 * always reflects only the latest emission. Requests use the session's token, or an empty string
 * when there is no auth info, together with its shouldSync setting.
 */
package com.weldaria.maker.core.ui.more

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bb.GetProfileUrlUseCase
import bb.LanguagesUseCase
import bb.SaveUserLanguageUseCase
import e.Resource
import g9.GetSponsorsUserUseCase
import g9.LogoutUseCase
import gg.ErrorType
import i9.GetLocalFanUseCase
import j8.NavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rg.DataStorePreferences
import v8.Language
import app.session.Session
import v8.SocialNetwork
import v8.Sponsor

class MoreViewModel(
    val session: Session,
    val language: Language,
    private val dataStorePreferences: DataStorePreferences,
    val moreItems: List<NavigationItem>,
    private val getLocalFanUseCase: GetLocalFanUseCase,
    private val getSocialNetworksUseCase: GetProfileUrlUseCase,
    logoutUseCase: LogoutUseCase,
    private val languagesUseCase: LanguagesUseCase,
    private val saveUserLanguageUseCase: SaveUserLanguageUseCase,
    private val getSponsorsUserUseCase: GetSponsorsUserUseCase
) : ViewModel() {

    /**
     * Before the first emission, loading is false while socialNetworks already holds
     * ResourceLoading(null). After that, loadSocialNetworks keeps the two in step.
     */
    data class UiState(
        val loading: Boolean = false,
        val socialNetworks: Resource<ErrorType, List<SocialNetwork>> = Resource.ResourceLoading(null)
    )

    data class UiStateLanguages(
        val loading: Boolean = false,
        val languages: Resource<ErrorType, List<Language>> = Resource.ResourceLoading(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials:
        Resource<ErrorType, Unit> = Resource.ResourceLoading(null)
    )

    data class UiStateSponsors(
        val loading: Boolean = false,
        val sponsors: Resource<ErrorType, List<Sponsor>> = Resource.ResourceLoading(null)
    )

    /**
     * These are Compose state holders read by the UI, and each update assigns a new state object
     * rather than changing fields in place.
     */
    val uiState = mutableStateOf(UiState())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    val uiStateSponsors = mutableStateOf(UiStateSponsors())
    val uiStateLanguages = mutableStateOf(UiStateLanguages())

    init {
        /**
         * Separate launches let the three loads run concurrently, so a slow or never-ending flow
         * in one does not hold back the others.
         */
        viewModelScope.launch {
            loadLocalFan()
        }
        viewModelScope.launch {
            loadSocialNetworks()
        }
        viewModelScope.launch {
            loadLanguages()
        }
    }

    private suspend fun loadLocalFan() {
        getLocalFanUseCase.execute()
    }

    private suspend fun loadSocialNetworks() {
        // Collection runs on the IO dispatcher in viewModelScope. The join below keeps this suspend
        // call running until the flow completes.
        val run = viewModelScope.launch(Dispatchers.IO) {
            // The token and shouldSync are read once, when the request is built, so later session
            // changes do not affect this collection.
            getSocialNetworksUseCase.execute(
                GetProfileUrlUseCase.Request(
                    session.authInfo?.token ?: "",
                    session.settings.shouldSync
                )
            ).collect { response ->
                uiState.value = UiState(
                    loading = response is Resource.ResourceLoading,
                    socialNetworks = response
                )
            }
        }
        run.join()
    }

    private suspend fun loadLanguages() {
        // This follows the same pattern as loadSocialNetworks: collection runs on IO and is
        // joined, so this call returns only after the language flow completes.
        val run = viewModelScope.launch(Dispatchers.IO) {
            // For example, a loading emission followed by a success sets loading to true and then
            // to false, with the success replacing the loading Resource.
            languagesUseCase.execute().collect { response ->
                uiStateLanguages.value = UiStateLanguages(
                    loading = response is Resource.ResourceLoading,
                    languages = response
                )
            }
        }
        run.join()
    }

}
