package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The personal data of a digital pass holder.
 */
data class RalriVelPersonalDataDto(
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "secondSurname") val secondSurname: String?,
    @Json(name = "birthDate") val birthDate: String?,
    @Json(name = "documentType") val documentType: String?,
    @Json(name = "documentNumber") val documentNumber: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "streetType") val streetType: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "zip") val zip: String?,
    @Json(name = "city") val city: String?,
)
