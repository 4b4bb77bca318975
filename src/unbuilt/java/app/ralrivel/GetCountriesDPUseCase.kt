package app.ralrivel

import app.repositories.CountryRepository
import ralrivel.model.CountryDP
import ralrivel.model.CountryList
import app.session.Session

class GetCountriesDPUseCase(
    session: Session,
    private val repository: CountryRepository
) {
    /**
     * Nothing is caught here, so repository failures propagate to the caller.
     */
    suspend operator fun invoke(

    ): CountryList {
            val countryResponse   = repository.getCountries()

            // Missing total becomes 0, missing data an empty list, and missing fields "". Total is
            // copied, not counted, so it may differ from the list size.
            return CountryList(
                total = countryResponse.total ?: 0,
                countries = countryResponse.data?.map {
                    CountryDP(
                        id = it.id ?: "",
                        name = it.name ?: "",
                        isoCode = it.isoCode ?: ""
                    )
                } ?: listOf()
            )
    }
}
