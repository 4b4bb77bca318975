/*
 * Drives an onboarding flow. On creation it collects the welcome flow into welcomeState.
 * saveSelectedTeam stores a chosen team and competition through the favourites use case while
 * toggling the shared loading flag in uiState. The save reads the session's token, or an empty
 * string if it is absent, and shouldSync when its coroutine starts. It reports outcomes through
 * MutableState objects supplied by the caller rather than through this class's own state.
 */
package com.weldaria.maker.core.ui.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bb.GetFavouritesUseCase
import bb.GetInterestsUseCase
import bb.GetWelcomeUseCase
import bb.SaveFavouritesUseCase
import bb.SaveInterestsUseCase
import e.Resource
import gg.ErrorType
import kotlinx.coroutines.launch
import app.session.Session
import vb.Favourite
import vb.Interest
import vb.Welcome

class OnBoardingViewModel(
    private val session: Session,
    private val saveFavouritesUseCase: SaveFavouritesUseCase,
    private val saveInterestsUseCase: SaveInterestsUseCase,
    private val getWelcomeUseCase: GetWelcomeUseCase,
    private val getFavouritesUseCase: GetFavouritesUseCase,
    private val getInterestsUseCase: GetInterestsUseCase
) : ViewModel() {

    data class UiLoadingState(
        val loading: Boolean = false
    )

    data class UiWelcomeState(
        val loading: Boolean = false,
        val welcome: Resource<ErrorType, Welcome> = Resource.ResourceLoading(null)
    )

    data class UiFavouritesState(
        val favourites: Resource<ErrorType, Favourite> = Resource.ResourceLoading(null)
    )

    data class UiInterestState(
        val loading: Boolean = false,
        val interests: Resource<ErrorType, List<Interest>> = Resource.ResourceLoading(null)
    )

    val uiState = mutableStateOf(UiLoadingState())
    val welcomeState = mutableStateOf(UiWelcomeState())
    val favouritesState = mutableStateOf(UiFavouritesState())
    val interestsState = mutableStateOf(UiInterestState())


    init {
        viewModelScope.launch {
            loadOnBoarding()
        }
    }

    /**
     * Unlike MoreViewModel's loaders, collection stays on viewModelScope's default dispatcher, and
     * the token is passed as nullable with no empty-string fallback.
     */
    private suspend fun loadOnBoarding() {
        getWelcomeUseCase.execute(
            GetWelcomeUseCase.Request(
                session.authInfo?.token
            )
        ).collect { response ->
            welcomeState.value = UiWelcomeState(
                loading = response is Resource.ResourceLoading,
                welcome = response
            )
        }
    }

    /**
     * @param mAttempts - optional counter, incremented when the save returns
     *                  [Resource.ResourceLoading].
     * @param showErrorDialog - set to false when the save fails.
     */
    fun saveSelectedTeam(
        teamId: String,
        competitionId: String,
        mAttempts: MutableState<Int>?,
        showErrorDialog: MutableState<Boolean>
    ) {
        // This is set synchronously before the launch, so the UI shows loading at once, and it is
        // cleared after the save call returns, whatever the result.
        this.uiState.value = UiLoadingState(loading = true)
        viewModelScope.launch {
            val shouldSync: Boolean = session.settings.shouldSync
            val token: String = session.authInfo?.token ?: ""

            // The save returns a single Resource, not a flow. Results not listed here, such as
            // success, skip both branches and only reset loading.
            when (val response =
                saveFavouritesUseCase.execute(teamId, competitionId, token, shouldSync)) {
                is Resource.ResourceLoading -> {
                    // For example, a count of 2 becomes 3 after a loading result.
                    mAttempts?.value = mAttempts?.value!! + 1
                }

                is Resource.Failure -> {
                    showErrorDialog.value = false
                }
            }
            // This runs for every result, so loading always ends false once the save call has
            // returned.
            setUiState(UiLoadingState(loading = false))

        }
    }


    /**
     * This replaces the whole loading state object. It is used after the save, while the initial
     * true value is written directly.
     */
    private fun setUiState(uiState: UiLoadingState) {
        this.uiState.value = uiState
    }

}
