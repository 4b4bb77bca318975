/*
 * Fetches upcoming events for a date range, size and site map from the miscellaneous API. It
 * returns the response body or throws an HttpException.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.events.NextEventsDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

internal class EventsRepository (
    config: RepositoryConfig,
    private val miscellaneousApi: MsMiscellaneousApi
) : BaseRepository(config) {
    suspend fun getNextEvents(
        dateFrom : String,
        dateTo: String,
        size: Int,
        sites: Map<String, String>
    ): NextEventsDto {

        // Cache control is fixed to no-cache here, rather than coming from the cacheEnable switch
        // that ProfileStateFactory passes through BaseRepository.cacheControl.
        val response = miscellaneousApi.getNextEvents(
            dateFrom = dateFrom,
            dateTo = dateTo,
            size = size,
            sites = sites,
            cacheControl = "no-cache",
            subscriptionKey = subscriptionKey())

        // A success with a null body counts as a failure and is thrown.
        if (response.isSuccessful) response.body()?.let { return it }
        throw HttpException(response)
    }
}
