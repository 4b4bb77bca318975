package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import repoconfig.RepositoryConfig
import com.weldaria.maker.repositories.remote.dto.page.PasswordAccessControlDto
import retrofit2.HttpException

/**
 * Pages reached by their id rather than from the navigation, such as the legal pages.
 */
class PageRepository(
    config: RepositoryConfig,
    private val layoutApi: MsLayoutApi,
) : BaseRepository(config) {

    /** The restricted page, unlocked with the password the user typed (sent in the body). */
    suspend fun getHiddenPage(pageId: String, password: String): PageConfigDto =
        layoutApi.getPageWithPassword("no-cache", pageId, PasswordAccessControlDto(password), subscriptionKey())
            .run { body()?.takeIf { isSuccessful } ?: throw HttpException(this) }
}
