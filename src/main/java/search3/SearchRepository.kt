/*
 * Runs a content search with a query filter and an optional type filter. It returns the parsed
 * body or throws HttpException when the call fails.
 */
package search3

import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.search.SearchDto
import repoconfig.RepositoryConfig
import base.BaseRepository
import retrofit2.HttpException

class SearchRepository(
    config: RepositoryConfig,
    val api: MsContentApi
) : BaseRepository(config) {


    suspend fun search(type: String, query: String, initialCall: Boolean,
    ):
            SearchDto {
        val filters = mutableListOf(
            FilterDto("query", value = query)
        )
        // An empty type adds no type filter, so results are not narrowed by type.
        if (type.isNotEmpty()) {
            filters.add(
                FilterDto("type", value = type)
            )
        }
        // initialCall only selects the cache-control argument sent to the API.
        val response = api.getSearch(
            cacheControl(initialCall),
            subscriptionKey(),
            null,
            null,
            filters.encodeQueryMap()
        )
        // A successful response with a null body is treated like a failed one.
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                return body
            }
        }
        throw HttpException(response)
    }
}
