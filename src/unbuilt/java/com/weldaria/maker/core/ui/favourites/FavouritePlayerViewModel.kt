/*
 * Loads the session user's favourite team and then that team's squad, and publishes each result as
 * Compose state along with loading, saving and empty flags. Creating the view model starts
 * loadFavourites. If that result is ResourceLoading with a non-empty teamId, it calls
 * loadPlayersByTeam; if the teamId is null or empty, it sets the empty flag instead. Both loads
 * write one shared loading flag: loadFavourites clears it, and the chained squad load then sets it
 * again and clears it when done.
 */
package com.weldaria.maker.core.ui.favourites

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.ErrorType
import favourite.Favourite
import kotlinx.coroutines.launch
import models.Squad
import playerusecases.GetFavouritesUseCase
import playerusecases.GetSquadUseCase
import playerusecases.SaveFavouritesUseCase
import resource.Resource
import resource.Resource.Failure
import resource.Resource.ResourceLoading
import app.session.Session

@StabilityInferred(parameters = 0)
class FavouritePlayerViewModel(
    private val session: Session,
    private val getSquadUseCase: GetSquadUseCase,
    private val getFavouritesUseCase: GetFavouritesUseCase,
    private val saveFavouritesUseCase: SaveFavouritesUseCase
) : ViewModel() {

    data class UiSquadState(
        val squad: Resource<ErrorType, Squad> = ResourceLoading(null)
    )

    data class UiFavouritesState(
        val favourites: Resource<ErrorType, Favourite> = ResourceLoading(null)
    )

    data class UiLoadingState(
        val loading: Boolean = false
    )

    data class UiEmptyState(
        val show: Boolean = false
    )

    val squadState = mutableStateOf(UiSquadState())
    val favouritesState: MutableState<UiFavouritesState> = mutableStateOf(UiFavouritesState())
    val loadingState = mutableStateOf(UiLoadingState())
    val saving = mutableStateOf(false)

    val emptyState: MutableState<UiEmptyState> = mutableStateOf(UiEmptyState())

    init {
        loadFavourites()
    }

    fun loadFavourites() {
        setLoading(UiLoadingState(true))
        viewModelScope.launch {
            // If the session has no auth info, an empty token is sent and the request still goes
            // out.
            val response = getFavouritesUseCase(session.authInfo?.token ?: "", session.config.melmeTixKey)

            // The result is stored before the branch, so a Failure still reaches the UI even
            // though it triggers nothing further.
            favouritesState.value = UiFavouritesState(response)
            setLoading(UiLoadingState(false))
            when (response) {
                is ResourceLoading -> {
                    // The non-null assertion requires a ResourceLoading result to carry data; null
                    // data would throw inside this coroutine.
                    val favourite = response.data!!
                    if (!favourite.teamId.isNullOrEmpty()) {
                        loadPlayersByTeam(favourite.teamId)
                    } else {
                        // A null or empty teamId sets the empty flag and no squad request is made.
                        this@FavouritePlayerViewModel.emptyState.value = UiEmptyState(true)
                    }
                }
                is Failure -> {
                    null /* Not taken into account */
                }
            }
        }
    }

    /* Load players related to selected team */
    fun loadPlayersByTeam(teamId: String) {
        setLoading(UiLoadingState(true))
        viewModelScope.launch {
            val response = getSquadUseCase(teamId)
            squadState.value = UiSquadState(response)
            // Loading clears once the squad result is stored, whatever kind of Resource it is.
            setLoading(UiLoadingState(false))
        }
    }

    private fun setLoading(loading: UiLoadingState) {
        loadingState.value = loading
    }
}
