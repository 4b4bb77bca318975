/*
 * Reads navigation arguments once at construction, then starts two independent loads in init, one
 * for detail and one for stats, each through its own use case with the same source and playerId.
 * Each load writes its own Compose state holder, first a loading state and then the result, so the
 * screen recomposes on both steps; neither load waits on the other.
 */
package football.ui.detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repositories.ErrorResult
import players.AssistsInfo
import either.Either
import kotlinx.coroutines.launch
import model.stats.StatsPlayerInfo
import usecases.GetDetailPlayerUseCase
import usecases.GetStatsPlayerUseCase

@HiltViewModel
class PlayerDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getDetailPlayerUseCase: GetDetailPlayerUseCase,
    private val getStatsPlayerUseCase: GetStatsPlayerUseCase
) : ViewModel() {

    /**
     * Right(null) is the idle default, meaning no data and no error; only loading tells a fetch in
     * flight apart from it.
     */
    data class UiStateDetailPlayer(
        val loading: Boolean = false,
        val detailPlayer: Either<ErrorResult,
                AssistsInfo?> = Either.Right(null)
    )

    data class UiStateStatsPlayer(
        val loading: Boolean = false,
        val statsPlayer: Either<ErrorResult,
                StatsPlayerInfo?> = Either.Right(null)
    )

    /**
     * Missing arguments fall back to an empty id, source client and the literal variant key;
     * isListPlayers stays null, which the screen treats like false.
     */
    val playerId: String = savedStateHandle.get<String>("playerId") ?: ""
    val source: String = savedStateHandle.get<String>("source") ?: "client"
    val variant: String = savedStateHandle.get<String>("variant") ?: "variant"
    val isListPlayers: Boolean? = savedStateHandle.get<Boolean>("isListPlayers")

    var detailPlayerState = mutableStateOf(UiStateDetailPlayer())
        private set
    var statsPlayerState = mutableStateOf(UiStateStatsPlayer())
        private set

    init {
        viewModelScope.launch {
            detailPlayerState.value = UiStateDetailPlayer(loading = true)
            val detailPlayer =
                getDetailPlayerUseCase.invoke(source, playerId)
            // A fresh instance leaves loading at its default false, clearing the flag set above.
            detailPlayerState.value = UiStateDetailPlayer(
                detailPlayer = detailPlayer
            )
        }

        viewModelScope.launch {
            statsPlayerState.value = UiStateStatsPlayer(loading = true)
            val statsPlayer =
                getStatsPlayerUseCase.invoke(source, playerId)
            statsPlayerState.value = UiStateStatsPlayer(
                statsPlayer = statsPlayer
            )
        }
    }
}
