/*
 * Describes one stadium as Moshi reads it from JSON, with each property bound to the key named in
 * its @Json annotation. Logos, images, the gallery, map location, page type, ticket call to action
 * and the service, event and document lists are nested DTOs that are decoded in the same pass.
 * Every property is nullable, so a key that is missing or null gives null instead of a parse
 * error.
 */
package com.weldaria.maker.repositories.remote.dto.stadium

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.squareup.moshi.Json

/**
 * Width and length arrive as strings, while capacity, boxes and inauguration year are integers;
 * only linkedVenueId has a default, null.
 */
data class StadiumDataDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "sponsor") val sponsor: String?,
    @Json(name = "sponsorFormat") val sponsorFormat: String?,
    @Json(name = "logo") val logo: ImageDto?,
    @Json(name = "address") val address: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "inaugurationYear") val inaugurationYear: Int?,
    @Json(name = "capacity") val capacity: Int?,
    @Json(name = "width") val width: String?,
    @Json(name = "length") val length: String?,
    @Json(name = "boxes") val boxes: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "page") val page: PageTypeDto?,
    @Json(name = "location") val location: MapLocationDto?,
    @Json(name = "planImage") val planImage: ImageDto?,
    @Json(name = "headerImage") val headerImage: ImageDto?,
    @Json(name = "headerMovementEffectActive") val headerMovementEffectActive: Boolean?,
    @Json(name = "gallery") val gallery: GalleryDto?,
    @Json(name = "layout") val layout: String?,
    @Json(name = "ticketCta") val ticketCta: TicketCTADto?,
    @Json(name = "services") val services: List<ServicesDto>?,
    @Json(name = "vipServices") val vipServices: List<VIPServicesDto>?,
    @Json(name = "specialEvents") val specialEvents: List<SpecialEventsDto>?,
    @Json(name = "documents") val documents: List<DocumentDto>?,
    @Json(name = "linkedVenueId") val linkedVenueId: String? = null,
)
