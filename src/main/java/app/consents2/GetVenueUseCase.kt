package app.consents2

import app.repositories.ErrorResult
import app.repositories.VenueRepository
import app.repositories.mapThrowable
import app.stadium.Stadium
import either.Either
import timber.log.Timber

/** One venue by id, with the id of the layout its page is drawn with. */
class GetVenueUseCase(private val repository: VenueRepository) {

    suspend operator fun invoke(id: String): Either<ErrorResult, Stadium> = try {
        repository.getVenue(id).let { Either.Right(Stadium(it.id.orEmpty(), it.layout.orEmpty())) }
    } catch (e: Throwable) {
        Timber.e(e)
        Either.Left(mapThrowable(e))
    }
}
