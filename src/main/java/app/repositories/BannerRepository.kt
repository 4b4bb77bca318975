/*
 * Fetches a banner from the layout API for a given type and language, returning the response body
 * or throwing an HttpException that carries the failed response.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.banner.BannerDto
import kotlin.coroutines.cancellation.CancellationException
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class BannerRepository(config: RepositoryConfig, private val layoutApi: MsLayoutApi) :
    BaseRepository(config) {

    @Throws(HttpException::class, CancellationException::class)
    suspend fun getBanner(type:String, language:String): BannerDto{
        // The no-cache header asks for a fresh copy, and type is sent as id while language is sent
        // as country.
        val response = layoutApi.getBanner(cacheControl = "no-cache",
            id = type,
            country = language,
            subscriptionKey = subscriptionKey()
        )
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        } else {
            throw HttpException(response)
        }
    }


}
