/*
 * Fetches a generated deeplink for a given url from the content API and returns it as a
 * DeeplinkDto, turning any unsuccessful or empty response into an HttpException.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.deeplink.DeeplinkDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class DeeplinkRepository(
    config: RepositoryConfig,
    private val api: MsContentApi
) : BaseRepository(config) {

    suspend fun getDeeplinkGenerator(url: String): DeeplinkDto {
        val response = api.getDeeplinkGenerator(
            "no-cache",
            subscriptionKey = subscriptionKey(),
            generateType = "url",
            url = url
        )

        // A successful status with a null body still goes to the throw branch, so callers never
        // receive null.
        return if (response.isSuccessful && response.body() != null) {
            response.body() as DeeplinkDto
        } else {
            throw HttpException(response)
        }
    }

}
