package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * Pages reached by their id rather than from the navigation, such as the legal pages.
 */
class PageRepository(
    config: RepositoryConfig,
    private val layoutApi: MsLayoutApi,
) : BaseRepository(config) {

    /** The page, asked for with clubId as the subscription key. */
    suspend fun getHiddenPage(pageId: String, clubId: String): PageConfigDto =
        layoutApi.getPage("no-cache", pageId, clubId).run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
