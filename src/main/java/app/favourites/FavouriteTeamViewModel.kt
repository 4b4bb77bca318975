/*
 * Drives a team-picker screen by holding Compose state for favourites, teams, saving and loading.
 * Construction fetches the user's favourites, and only a successful fetch then loads the team
 * list. A successful save reloads the favourites, and through them the teams. Saves reuse the
 * player from the last successful favourites result.
 */
package app.favourites

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.dsp.GetFavouritesDspUseCase
import app.auth.dsp.PostFavouritesDspUseCase
import app.authentication.login.LoginManager
import app.onboarding.model.Favourite
import app.repositories.ErrorResult
import domain.usecases.GetTeamsUseCase
import either.Either
import kotlinx.coroutines.launch
import app.session.Session
import teams.Team

class FavouriteTeamViewModel(
    private val session: Session,
    private val getTeamsUseCase: GetTeamsUseCase,
    private val getFavouritesDspUseCase: GetFavouritesDspUseCase,
    private val saveFavouritesUseCase: PostFavouritesDspUseCase,
    private val loginManager: LoginManager
) : ViewModel() {

    /**
     * Right(null) is the initial value, so a null list means the teams are not loaded yet, not
     * that there are none.
     */
    data class UiTeamsState(val teams: Either<ErrorResult, List<Team>?> = Either.Right(null))
    data class UiFavouritesState(val favourites: Either<ErrorResult, Favourite?> = Either.Right(null))
    data class UiSaveTeamState(
        val loading: Boolean = false,
        val saveTeam: Either<ErrorResult, Any?> = Either.Right(null)
    )
    data class UiLoadingState(val loading: Boolean = false)

    val teamsState = mutableStateOf(UiTeamsState())
    val favouritesState = mutableStateOf(UiFavouritesState())
    val saveTeamState = mutableStateOf(UiSaveTeamState())
    val loadingState = mutableStateOf(UiLoadingState())
    val isSaving = mutableStateOf(false)

    init {
        getFavourites()
    }

    fun getFavourites() {
        // Loading is raised before the coroutine starts, so it shows at once, even when called
        // from init.
        setLoadingState(UiLoadingState(true))
        viewModelScope.launch {
            // The user's saved favourites, through the favourites use case.
            val result = getFavouritesDspUseCase.getFavourites(session.userId)
            favouritesState.value = UiFavouritesState(result)
            setLoadingState(UiLoadingState(false))
            // On Left the loading flag stays false and no teams are requested, so teamsState keeps
            // its previous value.
            when (result) {
                is Either.Right -> {
                    // Teams are only loaded once the favourites were fetched successfully
                    setLoadingState(UiLoadingState(true))
                    viewModelScope.launch {
                        getTeamsSuspend()
                    }
                }

                is Either.Left -> {}
            }
        }
    }

    /** Loads the teams to choose from (also the retry after a failed load). */
    suspend fun getTeamsSuspend() {
        // The loading flag is cleared whatever the result, so a failed load still ends loading;
        // the caller sets it true beforehand.
        val teams = getTeamsUseCase.getTeams()
        teamsState.value = UiTeamsState(teams)
        setLoadingState(UiLoadingState(false))
    }

    fun setLoadingState(loading: UiLoadingState) {
        loadingState.value = loading
    }

    fun saveSelectedTeam(team: String) {
        viewModelScope.launch {
            setLoadingState(UiLoadingState(true))
            // The chosen team is saved with the favourite player already stored.
            val saved = (favouritesState.value.favourites as? Either.Right)?.value
            val result = saveFavouritesUseCase.saveFavourites(team, saved?.player, session.userId)
            when (result) {
                is Either.Right -> {
                    // The reload ends the loading this method began once the teams arrive.
                    getFavourites()
                }

                is Either.Left -> {
                    // Failure sets isSaving to true and clears loading; saveTeamState is not
                    // written here.
                    isSaving.value = true
                    setLoadingState(UiLoadingState(false))
                }
            }
        }
    }

}
