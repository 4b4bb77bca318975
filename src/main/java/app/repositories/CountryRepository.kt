/*
 * Fetches the country list from the master service with the app's subscription key.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMasterApi
import com.weldaria.maker.repositories.remote.dto.config.CountriesDPDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The countries of the master service, for the digital pass forms.
 */
class CountryRepository(
    config: RepositoryConfig,
    private val masterApi: MsMasterApi,
) : BaseRepository(config) {

    /**
     * An unsuccessful response, or a successful one with no body, throws HttpException carrying
     * that response.
     */
    suspend fun getCountries(): CountriesDPDto =
        masterApi.getCountries(subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
