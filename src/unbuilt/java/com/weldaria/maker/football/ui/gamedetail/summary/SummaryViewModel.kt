/*
 * Holds the match events view state for the game id taken from saved state, exposed as one Compose
 * state that starts with loading false and a ResourceLoading holding null.
 */
package com.weldaria.maker.football.ui.gamedetail.summary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import e.Resource2
import gg.ErrorType
import nd.GetEventsMatchUseCase
import app.session.Session
import yc.EventsMatch

class SummaryViewModel(
    private val getEventsMatchUseCase: GetEventsMatchUseCase,
    savedStateHandle: SavedStateHandle,
    val session: Session
) : ViewModel() {

    /**
     * Empty string when no gameId was saved, so it is never null.
     */
    val gameId: String = savedStateHandle.get<String>("gameId") ?: ""

    val uiState: MutableState<UiStateEvents> = mutableStateOf(
        UiStateEvents()
    )

    data class UiStateEvents(
        val loading: Boolean = false,
        val eventsMatch: Resource2<ErrorType, EventsMatch> =
            Resource2.ResourceLoading(null)
    )
}
