/*
 * Fetches the navigation bar entries from the layout service with the app's subscription key.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.config.NavBarConfigDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The entries of the app's navigation bar, from the layout service.
 */
class NavBarRepository(
    config: RepositoryConfig,
    private val layoutApi: MsLayoutApi,
) : BaseRepository(config) {

    /**
     * The body itself is the list; an unsuccessful response or a missing body throws HttpException
     * carrying that response.
     */
    suspend fun fetchNavBarConfigs(): List<NavBarConfigDto> =
        layoutApi.getNavBar("no-cache", subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
