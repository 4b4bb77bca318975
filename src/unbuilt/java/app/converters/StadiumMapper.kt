/*
 * Converts the remote stadium DTOs into domain models and replaces every missing value with a
 * default. The defaults are empty strings, zero, false, empty lists, or placeholder ImageModel,
 * PageType, MapLocation and Gallery objects built from those values. toStadium is the entry point
 * and hands nested DTOs to the per-type converters below, which share toPageType. The ticket CTA,
 * and the image inside it, stay null when absent.
 */
package app.converters

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.stadium.DocumentDto
import com.weldaria.maker.repositories.remote.dto.stadium.MapLocationDto
import com.weldaria.maker.repositories.remote.dto.stadium.PageTypeDto
import com.weldaria.maker.repositories.remote.dto.stadium.ServicesDto
import com.weldaria.maker.repositories.remote.dto.stadium.SpecialEventsDto
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumDataDto
import com.weldaria.maker.repositories.remote.dto.stadium.TicketCTADto
import com.weldaria.maker.repositories.remote.dto.stadium.VIPServicesDto
import data.mapper.toGallery
import media.Gallery
import model.ImageModel
import model.ImageSize2
import stadium.Document
import stadium.DocumentItem
import stadium.MapLocation
import stadium.PageType
import stadium.Service
import stadium.SpecialEvent
import stadium.Stadium
import stadium.TicketCta
import stadium.VipService

/**
 * For example, a DTO with only name set to Arena yields a Stadium named Arena with id "", capacity
 * 0, headerMovementEffectActive false, and empty services, vipServices, specialEvents and
 * documents lists.
 */
fun StadiumDataDto.toStadium(): Stadium {
    // Each missing image becomes an ImageModel of empty strings with an empty ImageSize2. A
    // missing gallery becomes a Gallery built from empty strings, false, 0 and an empty list.
    return Stadium(
        id = this.id ?: "",
        name = this.name ?: "",
        slug = this.slug ?: "",
        sponsor = this.sponsor ?: "",
        sponsorFormat = this.sponsorFormat ?: "",
        logo = this.logo?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        address = this.address ?: "",
        email = this.email ?: "",
        phoneNumber = this.phoneNumber ?: "",
        inaugurationYear = this.inaugurationYear ?: 0,
        capacity = this.capacity ?: 0,
        width = this.width ?: "",
        length = this.length ?: "",
        boxes = this.boxes ?: 0,
        description = this.description ?: "",
        page = this.page?.toPageType() ?: PageType("", "", "", ""),
        location = this.location?.toMapLocation() ?: MapLocation(false, "", ""),
        planImage = this.planImage?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        headerImage = this.headerImage?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        headerMovementEffectActive = this.headerMovementEffectActive ?: false,
        gallery = this.gallery?.toGallery() ?: Gallery(
            "", "", ImageModel("", "", "", "", ImageSize2("", "")), false, "", "", 0, emptyList(), ""
        ),
        layout = this.layout ?: "",
        ticketCta = this.ticketCta?.toTicketCta(),
        services = this.services?.map { it.toService() } ?: emptyList(),
        vipServices = this.vipServices?.map { it.toVipService() } ?: emptyList(),
        specialEvents = this.specialEvents?.map { it.toSpecialEvent() } ?: emptyList(),
        documents = this.documents?.map { it.toDocumentItem() } ?: emptyList()
    )
}

/**
 * Arguments are passed by position, so their order must follow the Service constructor.
 */
fun ServicesDto.toService(): Service {
    return Service(
        image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        title ?: "",
        page?.toPageType() ?: PageType("", "", "", "")
    )
}

fun VIPServicesDto.toVipService(): VipService {
    return VipService(
        image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        title ?: "",
        description ?: "",
        page?.toPageType() ?: PageType("", "", "", "")
    )
}

/**
 * The date is passed on as the raw string from the DTO, or as an empty string when missing.
 */
fun SpecialEventsDto.toSpecialEvent(): SpecialEvent {
    return SpecialEvent(
        image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
        title ?: "",
        description ?: "",
        date ?: "",
        page?.toPageType() ?: PageType("", "", "", "")
    )
}

/**
 * A missing nested document becomes a Document of four empty strings. In a present document, each
 * of id, name, url and type falls back to an empty string on its own.
 */
fun DocumentDto.toDocumentItem(): DocumentItem {
    return DocumentItem(
        title ?: "",
        document?.let { Document(it.id ?: "", it.name ?: "", it.url ?: "", it.type ?: "") }
            ?: Document("", "", "", ""),
        documentType ?: ""
    )
}

// Unlike the other images, a missing CTA image stays null.
private fun TicketCTADto.toTicketCta(): TicketCta {
    // The page is read from appPage rather than from a field named page as in the other
    // converters.
    return TicketCta(
        image?.let { it.toImageModel() },
        title ?: "",
        subtitle ?: "",
        buttonText ?: "",
        appPage?.toPageType() ?: PageType("", "", "", "")
    )
}

private fun MapLocationDto.toMapLocation(): MapLocation {
    // The location is disabled when enabled is absent, and url and iframe default to empty
    // strings.
    return MapLocation(enabled ?: false, url ?: "", iframe ?: "")
}

/**
 * Shared by toStadium, toService, toVipService, toSpecialEvent and toTicketCta. Each of type,
 * page, url and target defaults to an empty string independently.
 */
private fun PageTypeDto.toPageType(): PageType {
    return PageType(
        type = this.type ?: "",
        page = this.page ?: "",
        url = this.url ?: "",
        target = this.target ?: ""
    )
}
