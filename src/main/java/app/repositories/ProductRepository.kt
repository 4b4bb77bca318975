package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMasterApi
import com.weldaria.maker.repositories.remote.dto.master.ProductsDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The app's product of the master service, looked up by the subscription key the app sends.
 */
class ProductRepository(
    config: RepositoryConfig,
    private val masterApi: MsMasterApi,
) : BaseRepository(config) {

    suspend fun getProducts(): ProductsDto =
        masterApi.getProducts(subscriptionKey(), subscriptionKey())
            .run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
