package app.consents2

import app.repositories.ErrorResult
import app.repositories.VenueRepository
import app.repositories.mapThrowable
import app.stadium.Stadium
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumDataDto
import either.Either
import timber.log.Timber

/** One venue by id, with the id of the layout its page is drawn with. */
class GetVenueUseCase(private val repository: VenueRepository) {

    suspend operator fun invoke(id: String): Either<ErrorResult, Stadium> = try {
        repository.getVenue(id).let { Either.Right(Stadium(it.id.orEmpty(), it.layout.orEmpty(), it.name.orEmpty(),
            it.headerImage?.url.orEmpty(), venueLinks(it))) }
    } catch (e: Throwable) {
        Timber.e(e)
        Either.Left(mapThrowable(e))
    }
}

/** The venue's address (to its map, when enabled), mail and phone, each only when given. */
private fun venueLinks(dto: StadiumDataDto): List<Pair<String, String>> = listOfNotNull(
    dto.location?.takeIf { it.enabled == true && !it.url.isNullOrEmpty() }?.let { (dto.address ?: it.url!!) to it.url!! },
    dto.email?.takeIf { it.isNotEmpty() }?.let { it to "mailto:$it" },
    dto.phoneNumber?.takeIf { it.isNotEmpty() }?.let { it to "tel:${it.replace(" ", "")}" },
)
