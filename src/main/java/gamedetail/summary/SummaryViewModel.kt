/*
 * Holds the summary screen's state as Compose state, which this package's extension coroutines
 * write: events results go into uiState, and names go into eventName and venueName.
 */
package gamedetail.summary

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import either.Either
import app.repositories.ErrorResult
import events.EventsPage
import eventsmatch.GetEventsMatchUseCase
import app.session.Session
import venues.VenueModel
import app.consents2.GetVenuesListUseCase

class SummaryViewModel(
  val getEventsMatchUseCase: GetEventsMatchUseCase,
  val getVenuesListUseCase: GetVenuesListUseCase,
  savedStateHandle: SavedStateHandle,
  val session: Session
) : ViewModel() {

  /**
   * A missing itemId argument becomes an empty string, which is passed unchanged to the events use
   * case.
   */
  val itemId: String = savedStateHandle["itemId"] ?: ""
  val uiState = mutableStateOf(UiStateEvents())
  val venueIdsState = mutableStateOf(VenueIdsState())
  /**
   * Holds the game's venueAreaId or a listed venue's id.
   */
  var eventName by mutableStateOf("")
  var venueName by mutableStateOf("")

  data class UiStateEvents(
    val loading: Boolean = false,
    val eventsMatch: Either<ErrorResult, EventsPage?> = Either.Right(null)
  )

  data class VenueIdsState(
    val loading: Boolean = false,
    val venues: Either<ErrorResult, List<VenueModel>?> = Either.Right(null)
  )
}
