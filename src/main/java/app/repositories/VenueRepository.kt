/*
 * Reads venue data from the layout API: the venue list, a single venue by id, and pages of a
 * venue's FAQs. Each call sends a no-cache header and the subscription key. It returns the body of
 * a successful response and throws an HttpException holding the response when the call fails or
 * the body is null.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumDataDto
import com.weldaria.maker.repositories.remote.dto.stadium.StadiumFAQSListDto
import com.weldaria.maker.repositories.remote.dto.stadium.VenuesListDto
import kotlin.coroutines.cancellation.CancellationException
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class VenueRepository(config: RepositoryConfig, private val layoutApi: MsLayoutApi) :
    BaseRepository(config) {

    @Throws(HttpException::class, CancellationException::class)
    suspend fun getVenues(): VenuesListDto {
        val response = layoutApi.getVenuesList(cacheControl = "no-cache",
            subscriptionKey = subscriptionKey()
        )
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }

    @Throws(HttpException::class, CancellationException::class)
    suspend fun getVenue(id:String): StadiumDataDto {
        val response = layoutApi.getVenue(
            cacheControl = "no-cache",
            id = id,
            subscriptionKey = subscriptionKey()
        )
        // A successful status with a null body is still treated as a failure.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }

    /**
     * The page size is fixed at five, so callers move through the FAQs by changing only page;
     * where the page numbering starts is left to the API.
     */
    @Throws(HttpException::class, CancellationException::class)
    suspend fun getStadiumFaqs(id:String, page:Int): StadiumFAQSListDto {
        val response = layoutApi.getVenueFAQS(
            cacheControl = "no-cache",
            id = id,
            pageNumber = page,
            pageSize = 5,
            subscriptionKey = subscriptionKey()
        )
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }


}
