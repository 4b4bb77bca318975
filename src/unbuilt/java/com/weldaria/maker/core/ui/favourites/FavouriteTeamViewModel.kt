/*
 * Keeps Compose state for teams, favourites, saving and a shared loading flag, and loads the
 * favourites as soon as it is constructed. The fetch reads the token and flag from the session,
 * stores the result in favouritesState and clears loading. A ResourceLoading result then sets
 * loading again and hands this view model to FavouritesLoadAction. teamsState and saveTeamState
 * start as ResourceLoading and are not changed in this class.
 */
package com.weldaria.maker.core.ui.favourites

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetFavouritesUseCase
import usecase.SaveFavouritesUseCase
import usecase.GetTeamsUseCase
import action.FavouritesLoadAction
import resource.Resource
import errors.ErrorType
import kotlinx.coroutines.launch
import team.Team
import app.session.Session
import model.Favourite

class FavouriteTeamViewModel(
    val session: Session,
    val getTeamsUseCase: GetTeamsUseCase,
    val getFavouritesUseCase: GetFavouritesUseCase,
    val saveFavouritesUseCase: SaveFavouritesUseCase
    ) : ViewModel() {

    // TEAMS
    val teamsState: MutableState<UiTeamsState> =
        mutableStateOf(UiTeamsState())

    data class UiTeamsState(
        val teams: Resource<ErrorType, List<Team>> = Resource.ResourceLoading()
    )

    // FAVOURITES
    val favouritesState: MutableState<UiFavouritesState> =
        mutableStateOf(UiFavouritesState())

    val saveTeamState: MutableState<UiSaveTeamState> =
        mutableStateOf(UiSaveTeamState())

    data class UiFavouritesState(
        val favourites: Resource<ErrorType, Favourite> = Resource.ResourceLoading()
    )

    data class UiSaveTeamState(
        val loading: Boolean = false,
        val saveTeam: Resource<ErrorType, Any?> = Resource.ResourceLoading()
    )

    // LOADING
    val loadingState: MutableState<UiLoadingState> =
        mutableStateOf(UiLoadingState())

    /**
     * Replaces the whole loading state, so callers must pass a complete UiLoadingState.
     */
    fun setLoading(loading: UiLoadingState) {
        loadingState.value = loading
    }

    data class UiLoadingState(
        val loading: Boolean = false
    )

    val isSaved: MutableState<Boolean> =
        mutableStateOf(false)

    init {
        getFavourites()
    }

    fun getFavourites() {
        // Set before the coroutine is launched, so loading is already true when the call returns,
        // before the fetch suspends.
        loadingState.value = UiLoadingState(loading = true)
        viewModelScope.launch {
            val favourites = getFavouritesUseCase(
                token = session.authInfo?.token ?: "",
                flag = session.config.flag
            )
            favouritesState.value = UiFavouritesState(favourites = favourites)
            // Loading is cleared for every result; the ResourceLoading branch below turns it back
            // on, so it stays true only in that case.
            loadingState.value = UiLoadingState(loading = false)
            when (favourites) {
                is Resource.ResourceLoading -> {
                    loadingState.value = UiLoadingState(loading = true)
                    // Runs as a separate coroutine, so this one does not wait for the action; both
                    // are cancelled when the view model is cleared.
                    viewModelScope.launch {
                        FavouritesLoadAction(
                            favouritesViewModel = this@FavouriteTeamViewModel
                        )
                    }
                }
                is Resource.Failure -> { }
            }
        }
    }
}
