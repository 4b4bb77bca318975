/*
 * Loads venues from the repository, maps each entry to a VenueModel and returns the list as Right.
 * A throwable is logged and returned as a mapped Left.
 */
package app.consents2

import app.model.venue.VenueModel
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.VenueRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import timber.log.Timber

class GetVenuesListUseCase(
    private val repository: VenueRepository
) {

    suspend fun fetchVenues(): Either<ErrorResult, List<VenueModel>> {
        return try {
            // If data is null, the result is an empty list. A null id, name or linkedVenueId
            // becomes an empty string, so an entry with only id "7" yields VenueModel("7", "",
            // "").
            val venues = repository.getVenues().data?.map {
                VenueModel(
                    it.id.orEmpty(),
                    it.name.orEmpty(),
                    it.linkedVenueId ?: ""
                )
            } ?: emptyList()
            Either.Right(venues)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(mapThrowable(e))
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
    }
}
