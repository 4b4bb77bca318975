/*
 * Reads the navigation arguments from SavedStateHandle, and loadMatch fetches the match for
 * matchId and source. When the match loads, its ticketing is attached to stats. The result is
 * stored both in match and in uiState, which the screen observes.
 */
package matchheader

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import app.consents2.GetBrandingsByIdUseCase
import app.repositories.ErrorResult
import app.ui.ModuleStateViewModel
import app.session.Session
import either.Either
import either.rightOrNull
import game.GameDetail
import match.GetMatchUseCase
import source.GetSourceUseCase
import ticketing.GetTicketingUseCase

class MatchHeaderViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val getMatchUseCase: GetMatchUseCase,
    private val getSourceUseCase: GetSourceUseCase,
    private val getTicketingUseCase: GetTicketingUseCase,
    getBrandingsByIdUseCase: GetBrandingsByIdUseCase
) : ModuleStateViewModel() {

    /**
     * A missing itemId becomes an empty string and is still passed to the use case.
     */
    val matchId: String = savedStateHandle.get<String>("itemId") ?: ""
    private val stateMap = mutableStateMapOf<String, Any>()
    /**
     * The literal text "null" is treated the same as an absent argument, so it becomes null.
     */
    val competitionId : String? = savedStateHandle.get<String>("competitionId")?.takeIf { it != "null" }
    val source by mutableStateOf(savedStateHandle.get<String>("source")?.takeIf { it != "null" } ?: "")
    val initialTab : String? = savedStateHandle.get<String>("initialTab")?.takeIf { it != "null" }

    var match: GameDetail? = null

    /**
     * This stays true until the screen writes whether the first module is a football header.
     */
    val footballHeaderState = mutableStateOf(true)

    var uiState = mutableStateOf(UiStateMatch())
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    data class UiStateMatch(
        val loading: Boolean = false,
        val match: Either<ErrorResult, GameDetail?> = Either.Right(null)
    )

    // Loads the match and publishes the result through uiState.
    suspend fun loadMatch() {
        /**
         * copy keeps the previous match, so a reload still holds the last result while loading.
         */
        uiState.value = uiState.value.copy(loading = true)
        val result = getMatchUseCase(matchId, source)
        // The ticket buttons read the match's ticketing; a failed load leaves them out and the match
        // is still shown.
        result.rightOrNull()?.let { game -> getTicketingUseCase(matchId).rightOrNull()?.let { game.stats = it } }
        /**
         * A Left result, or a Right holding null, leaves match as null.
         */
        match = (result as? Either.Right)?.value
        /**
         * A fresh UiStateMatch has loading defaulted to false, which ends the loading state.
         */
        uiState.value = UiStateMatch(match = result)
    }
}
