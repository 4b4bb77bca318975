/*
 * Fills the view model's eventName and venueName from a game, fetching the venue list only when
 * the game's own data leaves a venue to look up.
 */
package gamedetail.summary

import either.Either
import game.GameDetail

internal suspend fun SummaryViewModel.GetVenueIdsCoroutine(item: GameDetail) {
  item.also {
    eventName = it.venueAreaId
    venueName = it.venueName
  }
  val hasEventName = eventName.isNotEmpty()
  if (hasEventName) {
    with(item.venue) {
      // Skips the fetch when a venue name already exists or there is no venue id to match.
      if (venueName.isNotEmpty() || this.id.length <= 0) {
        if (venueName.isEmpty()) {
          venueName = this.name
        }
        return
      }
    }
  }
  when (val result = getVenuesListUseCase.fetchVenues()) {
    is Either.Right -> {
      val venues = result.value
      // Prefer the listed venue matching the game's venue, else keep the game's own venue name
      if (venues.any { it.externalId == item.venue.id && it.externalId.length > 0 }) {
        venues.firstOrNull { it.externalId == item.venue.id }!!.also {
          if (eventName.isEmpty()) {
            eventName = it.id
          }
          if (venueName.isEmpty()) {
            venueName = it.name
          }
        }
      } else {
        if (venueName.isEmpty()) {
          venueName = item.venue.name
        }
      }
    }
    is Either.Left -> {
      // On failure, the game's venue name is the fallback.
      if (venueName.isEmpty()) {
        venueName = item.venue.name
      }
    }
  }
}
