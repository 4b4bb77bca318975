package app.favourites

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.dsp.PostFavouritesDspUseCase
import app.authentication.login.LoginManager
import app.onboarding.model.Favourite
import app.repositories.ErrorResult
import app.session.Session
import domain.usecases.GetSquadUseCase
import either.Either
import kotlinx.coroutines.launch
import players.SquadModel

/**
 * The favourite player screen's state: the user's saved favourites (through the login flow), the
 * squad of the favourite team to choose from, and the save of the chosen player.
 */
class FavouritesPlayersViewModel(
    private val session: Session,
    private val getSquadUseCase: GetSquadUseCase,
    private val postFavouritesDspUseCase: PostFavouritesDspUseCase,
    private val loginManager: LoginManager,
) : ViewModel() {

    data class LoadingState(val isLoading: Boolean = false)

    /** Right(null) until loaded. */
    data class FavouriteState(val result: Either<ErrorResult, Favourite?> = Either.Right(null))
    data class PlayersState(val result: Either<ErrorResult, SquadModel?> = Either.Right(null))
    data class SelectTeamState(val show: Boolean = false)

    val loadingState = mutableStateOf(LoadingState())
    val favouriteState = mutableStateOf(FavouriteState())
    val playersState = mutableStateOf(PlayersState())
    val selectTeamState = mutableStateOf(SelectTeamState())
    val saveErrorState = mutableStateOf(false)

    init {
        loadFavourite()
    }

    fun loadFavourite() {
        loadingState.value = LoadingState(true)
        viewModelScope.launch {
            val result = loginManager.loginFlow.fetchProfile(session.userId)
            favouriteState.value = FavouriteState(result)
            val team = (result as? Either.Right)?.value?.team
            // The players listed are those of the favourite team: without one the user is asked to
            // choose a team first.
            selectTeamState.value = SelectTeamState(result is Either.Right && team.isNullOrEmpty())
            if (team.isNullOrEmpty()) loadingState.value = LoadingState(false) else search(team)
        }
    }

    /** Loads the squad of the team given. */
    fun search(teamId: String) {
        loadingState.value = LoadingState(true)
        viewModelScope.launch {
            playersState.value = PlayersState(getSquadUseCase.getSquad(teamId))
            loadingState.value = LoadingState(false)
        }
    }

    /** Saves the player chosen with the favourite team; a saved choice is loaded again. */
    suspend fun submitFavourite(teamId: String?, playerId: String) {
        val result = postFavouritesDspUseCase.saveFavourites(teamId, playerId, session.userId)
        saveErrorState.value = result is Either.Left
        if (result is Either.Right) loadFavourite() else loadingState.value = LoadingState(false)
    }
}
