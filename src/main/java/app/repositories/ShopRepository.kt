/*
 * Loads the first page of shop articles for a preset and returns the list. It throws HttpException
 * on a failed status or missing body. It throws EmptyContentException with the STORE error message
 * when the data list is present but empty.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.toQueryMap
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.shop.ShopDtoList
import errors.EmptyContentException
import errors.ErrorType
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class ShopRepository(

    config: RepositoryConfig,

    private val api: MsMiscellaneousApi

) : BaseRepository(config) {

    suspend fun getArticles(presetDto: PresetDto, force: Boolean): ShopDtoList {

        // Only page 1 is requested. The limit falls back to 4 when the preset gives none, and the
        // newest-first sort is sent only when the preset's query map is empty.
        val response = api.getArticles(
            cacheControl = cacheControl(force),
            subscriptionKey = subscriptionKey(),
            page = 1,
            limit = presetDto.limit?.toInt() ?: 4,
            // Newest first unless the preset brings its own filters
            sort = if (presetDto.toQueryMap().isEmpty()) "-publishedAt" else null,
            filters = presetDto.toQueryMap()
        )

        if (response.isSuccessful && response.body() != null) {
            val shopDtoList = response.body()!!
            if (shopDtoList.data != null && shopDtoList.data!!.isEmpty()) {
                throw EmptyContentException(message = ErrorType.STORE.message())
            }
            return shopDtoList
        } else {
            throw HttpException(response)
        }
    }
}
