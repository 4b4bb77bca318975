/*
 * Loads the country list from the country repository and converts it into CountriesDP with
 * defaults for every null. A missing total becomes 0, a missing list becomes empty, and null id,
 * name or ISO code fields become empty strings.
 */
package app.ralrivel

import app.repositories.CountryRepository
import ralrivel.model.CountryDP
import ralrivel.model.CountriesDP
import app.session.Session

class GetCountriesDPUseCase(
    session: Session,
    private val repository: CountryRepository
) {
    suspend operator fun invoke(

    ): CountriesDP {
            // There is no try here, so a failing repository call throws to the caller instead of
            // becoming an Either.
            val countryResponse   = repository.getCountries()

            // The total is copied from the response, not counted from the list, so it can differ
            // from data.size.
            return CountriesDP(
                total = countryResponse.total ?: 0,
                data = countryResponse.data?.map {
                    CountryDP(
                        id = it.id ?: "",
                        name = it.name ?: "",
                        isoCode = it.isoCode ?: ""
                    )
                } ?: listOf()
            )
    }
}
