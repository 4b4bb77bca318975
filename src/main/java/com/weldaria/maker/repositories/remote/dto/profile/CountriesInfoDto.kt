package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * The countries of the profile forms.
 */
data class CountriesInfoDto(
    @Json(name = "countries") val countries: List<CountryDto>?,
)
