/*
 * Loads sponsors for a competition and edition from the miscellaneous API, optionally narrowed to
 * given sponsor ids. The ids become one "id in" filter encoded into query parameters, and the
 * request asks for no caching. Only a successful response with non-empty data is returned.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.sponsors.SponsorsListFilteredDto
import base.BaseRepository
import errors.EmptyContentException
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class SponsorsRepository(
    config: RepositoryConfig,
    private val miscellaneousApi: MsMiscellaneousApi,


) : BaseRepository(config) {



    suspend fun getSponsorsByFormat(competitionId: String, editionId: String, sponsorList: List<String>)  : SponsorsListFilteredDto {
        val filtersDto  = mutableListOf<FilterDto>()
        var param = ""
        // For example, ids a and b build "a,b,", which is trimmed to "a,b" below. An empty list
        // adds no filter.
        sponsorList.forEach {
            param+="$it,"
        }
        if (param.isNotEmpty()) {
            // Comma-separated ids without the trailing comma
            filtersDto.add(FilterDto(field = "id", condition = "in", value = param.dropLast(1)))
        }
        val filterQueryMap = filtersDto.encodeQueryMap()
        val result = miscellaneousApi.getSponsorsByFormat(
            cacheControl = "no-cache",
            format = editionId,
            competition = competitionId,
            subscriptionKey = subscriptionKey(),
            queryMap = filterQueryMap
        )
        if (result.isSuccessful) {
            // A successful response with a null body falls through to HttpException. Null or empty
            // data throws EmptyContentException.
            result.body()?.let {
                if (!it.data.isNullOrEmpty()) {
                    return it
                } else throw EmptyContentException("Sponsors is empty")
            }
        }
        throw HttpException(result)

    }
}
