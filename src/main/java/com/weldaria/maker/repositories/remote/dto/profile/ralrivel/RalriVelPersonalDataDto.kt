package com.weldaria.maker.repositories.remote.dto.profile.ralrivel

import com.squareup.moshi.Json

/**
 * The personal data of a digital pass holder, in the order EditRalriVelPersonalData fills it.
 */
data class RalriVelPersonalDataDto(
    @Json(name = "documentNumber") val documentNumber: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "street") val street: String?,
    @Json(name = "streetType") val streetType: String?,
    @Json(name = "streetNumber") val streetNumber: String?,
    @Json(name = "floor") val floor: String?,
    @Json(name = "floorStair") val floorStair: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "locality") val locality: String?,
    @Json(name = "zip") val zip: String?,
    @Json(name = "iban") val iban: String?,
)
