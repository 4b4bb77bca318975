package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.config.SocialNetworkListDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigInfoDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The page engine's configuration from the layout service: pages, page previews, the pages of a
 * layout type and the club's social networks. A failed call or a missing body throws
 * HttpException.
 */
class ConfigRepository(
    config: RepositoryConfig,
    private val layoutApi: MsLayoutApi,
) : BaseRepository(config) {

    suspend fun getPage(id: String): PageConfigDto =
        layoutApi.getPage("no-cache", id, subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }

    /** A page not yet published, shown with its preview hash. */
    suspend fun getPagePreview(id: String, hash: String): PageConfigDto =
        layoutApi.getPagePreview("no-cache", id, hash, subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }

    /** The pages of a layout type. */
    suspend fun getLayouts(type: String): PageConfigInfoDto =
        layoutApi.getLayouts("no-cache", type, subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }

    suspend fun getSocialNetworks(): SocialNetworkListDto =
        layoutApi.getSocialNetworks("no-cache", subscriptionKey()).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
