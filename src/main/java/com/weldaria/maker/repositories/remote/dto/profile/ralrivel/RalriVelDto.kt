package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * A digital pass.
 */
data class RalriVelDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "birthDate") val birthDate: String?,
    @Json(name = "documentNumber") val documentNumber: String?,
    @Json(name = "number") val number: String?,
    @Json(name = "pin") val pin: String?,
)
