/*
 * Fetches one splash record by id from the miscellaneous API, always with no-cache and the
 * subscription key from BaseRepository. The body is returned as received, and a failed status or
 * missing body raises HttpException built from the response.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.splash.SplashDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class SplashRepository(

    config: RepositoryConfig,

    private val api: MsMiscellaneousApi

) : BaseRepository(config) {

    suspend fun getSplash(id: String): SplashDto {

        val response = api.getSplash(
            cacheControl = "no-cache",
            id = id,
            subscriptionKey = subscriptionKey()
        )

        if (response.isSuccessful && response.body() != null) {
            val info = response.body()!!
            return info
        } else {
            throw HttpException(response)
        }
    }
}
