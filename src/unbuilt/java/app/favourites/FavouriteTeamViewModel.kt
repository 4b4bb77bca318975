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
    getFavouritesDspUseCase: GetFavouritesDspUseCase,
    saveFavouritesUseCase: PostFavouritesDspUseCase,
    private val loginManager: LoginManager
) : ViewModel() {

    /**
     * Right(null) is the state before any result arrives, which keeps "not loaded yet" apart from
     * a Left error.
     */
    data class UiTeamsState(val teams: Either<ErrorResult, List<Team>?> = Either.Right(null))
    data class UiFavouritesState(val favourites: Either<ErrorResult, Favourite?> = Either.Right(null))
    data class UiSaveTeamState(
        val loading: Boolean = false,
        val saveTeam: Either<ErrorResult, Any?> = Either.Right(null)
    )
    data class UiLoadingState(val loading: Boolean = false)

    private val teamsState = mutableStateOf(UiTeamsState())
    private val favouritesState = mutableStateOf(UiFavouritesState())
    private val saveTeamState = mutableStateOf(UiSaveTeamState())
    private val loadingState = mutableStateOf(UiLoadingState())
    val isSaving = mutableStateOf(false)

    /**
     * Each new instance starts a profile fetch straight away.
     */
    init {
        getFavourites()
    }

    fun getFavourites() {
        setLoadingState(UiLoadingState(true))
        viewModelScope.launch {
            val loginFlow = loginManager.getLoginFlow()
            // A missing session user id is passed as an empty string; the call still runs.
            val result = loginFlow.fetchProfile(session.userId)
            favouritesState.value = UiFavouritesState(result)
            setLoadingState(UiLoadingState(false))
            when (result) {
                is Either.Right -> {
                    // Teams are only loaded once the favourites were fetched successfully
                    setLoadingState(UiLoadingState(true))
                    // Teams load in a separate child coroutine, so the loading flag drops to false
                    // briefly between the profile and teams fetches. After a Left, teams are never
                    // fetched and stay Right(null).
                    viewModelScope.launch {
                        val teams = getTeamsUseCase.getTeams()
                        teamsState.value = UiTeamsState(teams)
                        setLoadingState(UiLoadingState(false))
                    }
                }

                is Either.Left -> {}
            }
        }
    }

    fun setLoadingState(loading: UiLoadingState) {
        loadingState.value = loading
    }

    fun saveSelectedTeam(team: String) {
        viewModelScope.launch {
            setLoadingState(UiLoadingState(true))
            val loginFlow = loginManager.getLoginFlow()
            val result = loginFlow.loginWithCredentials(team, null, session.userId)
            when (result) {
                is Either.Right -> {
                    // On success the loading flag is left true here and is reset only by the steps
                    // inside getFavourites.
                    getFavourites()
                }

                is Either.Left -> {
                    isSaving.value = true
                    setLoadingState(UiLoadingState(false))
                }
            }
        }
    }

}
