/*
 * Maps the repository's venue record field by field into a Stadium, filling every absent value
 * with a default instead of failing. Private helpers build the contact links, page targets and
 * images. Any error thrown while fetching or mapping becomes a Left.
 */
package app.consents2

import app.repositories.ErrorResult
import app.repositories.VenueRepository
import app.repositories.mapThrowable
import app.image.toImageModel
import app.stadium.Stadium
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.stadium.PageTypeDto
import model.ImageModel
import stadium.model.Document
import stadium.model.PageType
import stadium.model.Service
import stadium.model.SpecialEvent
import stadium.model.TicketCta
import stadium.model.VenueGallery
import stadium.model.VipService
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumDataDto
import either.Either
import timber.log.Timber

/** One venue by id, with the id of the layout its page is drawn with. */
class GetVenueUseCase(private val repository: VenueRepository) {

    suspend operator fun invoke(id: String): Either<ErrorResult, Stadium> = try {
        // Missing text becomes "", and missing capacity, inauguration year or boxes become 0. A
        // missing logo becomes an empty image, and cta stays null when there is no ticket CTA. For
        // the links, a phone "91 123 45 67" gives the target "tel:911234567". An enabled location
        // with a url but no address is labelled with the url itself.
        repository.getVenue(id).let { Either.Right(Stadium(it.id.orEmpty(), it.layout.orEmpty(), it.name.orEmpty(),
            it.headerImage?.url.orEmpty(), venueLinks(it), it.logo?.toImageModel() ?: ImageModel.empty(), it.description.orEmpty(),
            address = it.address.orEmpty(), capacity = it.capacity ?: 0, inaugurationYear = it.inaugurationYear ?: 0,
            width = it.width.orEmpty(), length = it.length.orEmpty(), boxes = it.boxes ?: 0, page = it.page.toPageType(),
            cta = it.ticketCta?.let { c -> TicketCta(c.image?.toImageModel(), c.title.orEmpty(), c.subtitle.orEmpty(), c.buttonText.orEmpty(), c.appPage.toPageType()) },
            services = it.services.orEmpty().map { s -> Service(s.image.image(), s.title.orEmpty(), s.page.toPageType()) },
            vipServices = it.vipServices.orEmpty().map { s -> VipService(s.image.image(), s.title.orEmpty(), s.description.orEmpty(), s.page.toPageType()) },
            specialEvents = it.specialEvents.orEmpty().map { s -> SpecialEvent(s.image.image(), s.title.orEmpty(), s.description.orEmpty(), s.date.orEmpty(), s.page.toPageType()) },
            documents = it.documents.orEmpty().map { d -> Document(d.title.orEmpty(), d.document?.name.orEmpty(), d.document?.url.orEmpty()) },
            gallery = VenueGallery(it.gallery?.id.orEmpty(), it.gallery?.title.orEmpty()))) }
    } catch (e: Throwable) {
        // The error is logged before being mapped, so the caller only sees the ErrorResult.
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

/** The backend's page: a page of the app (its id in `page`) or an address. */
private fun PageTypeDto?.toPageType() = PageType(this?.type.orEmpty(), this?.page.orEmpty(), this?.url.orEmpty())

/**
 * Gives services, VIP services and special events an empty image instead of null when theirs is
 * missing.
 */
private fun ImageDto?.image() = this?.toImageModel() ?: ImageModel.empty()
