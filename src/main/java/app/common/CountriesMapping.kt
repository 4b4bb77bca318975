package app.common

import app.onboarding.model.CountriesInfo
import app.onboarding.model.CountryInfo
import com.weldaria.maker.repositories.remote.dto.profile.CountriesInfoDto

fun CountriesInfoDto.toDomain(): CountriesInfo{
    // Missing fields become empty strings, and a null list becomes an empty list.
    val countriesList = this.countries?.map {
        CountryInfo(
            id = it.id ?: "",
            name = it.name ?: "",
            prefix = it.prefix ?: "",
        )
    } ?: emptyList()

    return CountriesInfo(
        countries = countriesList
    )
}
