/*
 * Loads, as soon as it is created, the squad of the team and competition named in its saved state,
 * and exposes the result as one observable UiState that loadSquad can refresh.
 */
package teamplayers

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.launch
import players.GetTeamSquadUseCase
import players.SquadModel

/** The team page's squad tab: the squad of the page's team in the page's competition edition. */
class TeamPlayersViewModel(
    private val getTeamSquadUseCase: GetTeamSquadUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Missing arguments fall back to "client" for the source and to empty ids for the team and the
     * competition.
     */
    val source: String = savedStateHandle.get<String>("source") ?: "client"
    val teamId: String = savedStateHandle.get<String>("teamId") ?: ""
    val competitionId: String = savedStateHandle.get<String>("competitionId") ?: ""

    data class UiState(
        val loading: Boolean = false,
        val squad: Either<ErrorResult, SquadModel?> = Either.Right(null),
    )

    val uiState = mutableStateOf(UiState())

    /**
     * Must stay below uiState and the keys, because Kotlin runs initializers in textual order and
     * viewModelScope's Main.immediate dispatcher may start loadSquad's body at once.
     */
    init {
        loadSquad()
    }

    fun loadSquad() {
        viewModelScope.launch {
            uiState.value = UiState(loading = true)
            uiState.value = UiState(squad = getTeamSquadUseCase(source, teamId, competitionId))
        }
    }
}
