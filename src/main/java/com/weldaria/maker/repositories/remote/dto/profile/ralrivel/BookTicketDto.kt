package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The holder's data sent to book a ticket.
 */
data class BookTicketDto(
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "birthdate") val birthdate: String?,
    @Json(name = "documentNumber") val documentNumber: String?,
    @Json(name = "documentType") val documentType: String?,
)
