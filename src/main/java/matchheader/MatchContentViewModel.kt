/*
 * Loads one match for the match-center screen, using identifiers read from navigation arguments.
 * getMatchGame first finds the data source if none was passed, then fetches the match. When that
 * succeeds, it tries to attach ticketing data to the match stats. Results are published through
 * Compose state: uiState holds the loading flag and either an error or the detail, match keeps the
 * last loaded detail, and hasError marks failures. Nothing loads until getMatchGame is called.
 */
package matchheader

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import either.Either

import kotlinx.coroutines.launch

import app.repositories.ErrorResult

import game.GameDetail

import app.session.Session

import match.GetMatchUseCase

import source.GetSourceUseCase

import ticketing.GetTicketingUseCase


class MatchContentViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val getMatchUseCase: GetMatchUseCase,
    private val getSourceUseCase: GetSourceUseCase,
    private val getTicketingUseCase: GetTicketingUseCase,
) : ViewModel() {

    var match: GameDetail? = null
    /**
     * A missing argument becomes an empty id, which is still passed to the use cases.
     */
    val itemId: String = savedStateHandle.get<String>("itemId") ?: ""

    // Navigation arguments may arrive as the literal text "null"
    private val competitionId: String? = savedStateHandle.get<String>("competitionId").takeUnless { it == "null" }
    /**
     * This is kept in mutable state so that a looked-up source can replace it. An empty value is
     * what makes getMatchGame look the source up first.
     */
    private val source = mutableStateOf(
        savedStateHandle.get<String>("source").takeUnless { it == "null" }.orEmpty()
    )
    val initialTab = savedStateHandle.get<String>("initialTab").takeUnless { it == "null" }.orEmpty()

    val loadingState = mutableStateOf(true)
    val uiState = mutableStateOf(UiStateMatch())
    val hasError = mutableStateOf(false)
    val isEmpty = mutableStateOf(false)

    fun getSource(): String {
        return source.value
    }

    fun getMatchGame() {
        viewModelScope.launch {
            // This resets the state to loading with the default Right(null) match, so the screen
            // shows only the indicator until a result arrives.
            uiState.value = UiStateMatch(loading = true)

            if (getSource().isEmpty()) {
                // No source was passed in, so it has to be looked up first
                val res = getSourceUseCase.invoke(itemId)
                when (res) {
                    is Either.Left -> {
                        // A failed source lookup ends the load here: the error is published as
                        // Left and no match fetch is tried.
                        hasError.value = true
                        uiState.value = UiStateMatch(
                            loading = false,
                            match = Either.Left(res.value)
                        )
                        return@launch
                    }
                    is Either.Right -> {
                        // Storing the found source means later calls take the else branch and skip
                        // the lookup.
                        source.value = res.value.source
                    }
                }

                val result = getMatchUseCase.invoke(matchId = itemId, source = getSource())

                when (result) {
                    is Either.Left -> {
                        hasError.value = true
                    }
                    is Either.Right -> {
                        val detail = result.value
                        match = detail
                        // A ticketing failure is ignored, and the match is still shown without
                        // that data. On success, the stats are written onto the same detail object
                        // that result carries.
                        when (val ticketResult = getTicketingUseCase(itemId)) {
                            is Either.Right -> {
                                detail.stats = ticketResult.value
                            }
                            is Either.Left -> Unit
                        }
                    }
                }

                // The raw result is published whether it is Left or Right. On failure, the
                // previously stored match is left unchanged.
                uiState.value = UiStateMatch(
                    loading = false,
                    match = result
                )
            } else {
                val result = getMatchUseCase.invoke(matchId = itemId, source = getSource())

                when (result) {
                    is Either.Left -> {
                        hasError.value = true
                    }
                    is Either.Right -> {
                        val detail = result.value
                        when (val ticketResult = getTicketingUseCase(itemId)) {
                            is Either.Right -> {
                                detail.stats = ticketResult.value
                            }
                            is Either.Left -> Unit
                        }
                        // A successful fetch clears an earlier failure flag.
                        hasError.value = false
                        match = detail
                    }
                }

                uiState.value = UiStateMatch(
                    loading = false,
                    match = result
                )
            }
        }
    }

    /**
     * The defaults mean the state is not loading and has no match, which the screen treats as
     * nothing to draw.
     */
    data class UiStateMatch(
        val loading: Boolean = false,
        val match: Either<ErrorResult, GameDetail?> = Either.Right(null)
    )
}
