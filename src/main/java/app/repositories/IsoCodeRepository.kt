/*
 * Fetches the user's located country from the master service with the app's subscription key.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMasterApi
import com.weldaria.maker.repositories.remote.dto.config.IsoCodeDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The country the master service locates the user in.
 */
class IsoCodeRepository(
    config: RepositoryConfig,
    private val masterApi: MsMasterApi,
) : BaseRepository(config) {

    /**
     * An unsuccessful response, or a missing body, throws HttpException carrying that response.
     */
    suspend fun getIsoCode(): IsoCodeDto =
        masterApi.getIsoCodeLocation(subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
