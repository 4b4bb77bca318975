/*
 * Loads news lists and single news items from the content API. Each call passes a cache-control
 * value derived from hasImageFilter, along with the subscription key. Every method checks the
 * Retrofit response the same way: a successful response with a body is returned, and anything else
 * throws an HttpException. The list methods also treat an empty data list as a NewsException.
 * Filters either come from a preset's query map or are built as FilterDto lists and encoded.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.toQueryMap
import com.weldaria.maker.repositories.remote.dto.news.NewsDto
import com.weldaria.maker.repositories.remote.dto.news.NewsDtoList
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import repoconfig.RepositoryConfig
import errors.NewsError
import errors.NewsException
import retrofit2.HttpException

class NewsRepository(
    config: RepositoryConfig,
    val contentApi: MsContentApi
) : BaseRepository(config) {

    /**
     * When the preset has no limit, the request asks for 4 items.
     */
    suspend fun getLatestNews(preset: PresetDto, hasImageFilter: Boolean): NewsDtoList =
        with(contentApi.getLatestNews(cacheControl(hasImageFilter), subscriptionKey(), preset.limit?.toInt() ?: 4, preset.toQueryMap())) {
            if (isSuccessful && body() != null) {
                return when {
                    // A successful response with no news items is reported as a NewsException
                    // carrying the latest-news message, not returned as an empty list.
                    body()?.data!!.isEmpty() -> throw NewsException(NewsError.LATEST_NEWS.message())
                    else                     -> body() as NewsDtoList
                }
            }
            throw HttpException(this)
        }

    /**
     * This follows the same flow as getLatestNews but uses the not-sorted endpoint; an empty
     * result also raises the latest-news error.
     */
    suspend fun getFilteredNewsNotSorted(preset: PresetDto, hasImageFilter: Boolean): NewsDtoList =
        with(contentApi.getFilteredNewsNotSorted(cacheControl(hasImageFilter), subscriptionKey(), 1, preset.limit?.toInt() ?: 4, preset.toQueryMap())) {
            if (isSuccessful && body() != null) {
                return when {
                    body()?.data!!.isEmpty() -> throw NewsException(NewsError.LATEST_NEWS.message())
                    else                     -> body() as NewsDtoList
                }
            }
            throw HttpException(this)
        }

    /**
     * A single item gets no emptiness check, so only an error status or a missing body throws.
     */
    suspend fun getNewsDetail(filterId: String, hasImageFilter: Boolean): NewsDto =
        with(contentApi.getNewsDetail(cacheControl(hasImageFilter), filterId, subscriptionKey())) {
            if (isSuccessful && body() != null) {
                return body() as NewsDto
            }
            throw HttpException(this)
        }

    /**
     * This reuses the latest-news endpoint with one filter, publishedAt lt firstNewsDate, so only
     * items published before that date match. It passes 1 where getLatestNews passes the preset
     * limit.
     */
    suspend fun getNextNews(firstNewsDate: String, hasImageFilter: Boolean): NewsDtoList =
        with(contentApi.getLatestNews(cacheControl(hasImageFilter), subscriptionKey(), 1, listOf(FilterDto("publishedAt", "lt", firstNewsDate)).encodeQueryMap())) {
            if (isSuccessful && body() != null) {
                return when {
                    body()?.data!!.isEmpty() -> throw NewsException(NewsError.LATEST_NEWS.message())
                    else                     -> body() as NewsDtoList
                }
            }
            throw HttpException(this)
        }

    /**
     * This builds up to three filters, leaving out any whose input is empty, and requests 3 items.
     */
    suspend fun getRelatedNews(showedNewsId: String, currentNewsTags: String, newsMetadata: List<MetadataDto>, hasImageFilter: Boolean): NewsDtoList {
        val filters = mutableListOf<FilterDto>().apply {
            if (newsMetadata.isNotEmpty()) {
                // Comma-separated ids of the metadata entries
                var value = ""
                newsMetadata.forEach {
                    value = "$value${it.id},"
                }
                // For metadata ids a and b, the loop builds "a,b," and removing the suffix leaves
                // "a,b".
                add(FilterDto("metadataCollection", "containsAll", value.removeSuffix(",")))
            }
            // This excludes the news item already being shown.
            if (showedNewsId.isNotEmpty()) {
                add(FilterDto("id", "neq", showedNewsId))
            }
            if (currentNewsTags.isNotEmpty()) {
                add(FilterDto("categories", "in", currentNewsTags))
            }
        }
        with(contentApi.getLatestNews(cacheControl(hasImageFilter), subscriptionKey(), 3, filters.encodeQueryMap())) {
            if (isSuccessful && body() != null) {
                return when {
                    // Unlike the other list methods, an empty result here uses the related-news
                    // error message.
                    body()?.data!!.isEmpty() -> throw NewsException(NewsError.RELATED_NEWS.message())
                    else                     -> body() as NewsDtoList
                }
            }
            throw HttpException(this)
        }
    }
}
